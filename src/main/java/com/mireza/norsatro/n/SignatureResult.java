/*
 * Result of the signature and date-and-revocation steps: verifySignature passes null checks, while
 * validateNorsaTro fills in the expiry and revocation statuses.
 */
package com.mireza.norsatro.n;

import com.mireza.ddd.DDD;
import com.mireza.norsatro.VerificationState;

/**
 * The response from step 5 from the NorsaTro Verify operation.
 */
public final class SignatureResult extends NorsaTroResult {
    private boolean valid;


    public SignatureResult(boolean valid, VerificationState checks, String messageIn, DDD ddd) {
        super(checks, messageIn);
        this.valid = valid;
    }

    public final boolean getValid() {
        return valid;
    }
}
