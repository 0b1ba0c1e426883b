/*
 * Reports whether a fresh parse of the stored DDD text passed; validateDdd counts an error string
 * of at most twelve characters as a pass.
 */
package com.mireza.norsatro.n;

import com.mireza.norsatro.VerificationState;

/**
 * The response from step 3.1 from the NorsaTro Verify operation.
 */
public final class DddValidationResult extends NorsaTroResult {
    private boolean valid;

    public DddValidationResult(boolean valid, VerificationState checks, String messageIn, String resultsIn) {
        super(checks, messageIn);
        this.valid = valid;

    }

    public final boolean getValid() {
        return valid;
    }
}
