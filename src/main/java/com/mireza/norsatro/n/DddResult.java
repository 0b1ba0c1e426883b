/*
 * Carries the DDD object parsed from the certificate text, which is the verifier's own shared
 * instance, with a flag set only when the extracted text was non-empty.
 */
package com.mireza.norsatro.n;

import com.mireza.ddd.DDD;
import com.mireza.norsatro.VerificationState;

/**
 * The response from step 3 of the NorsaTro Verify operation.
 */
public final class DddResult extends NorsaTroResult
{
    private DDD ddd;
    private boolean valid;

    public DddResult(boolean valid, VerificationState checks, String messageIn, DDD dddIn) {
        super(checks, messageIn);
        this.valid = valid;
        this.ddd = dddIn;
    }

    public final DDD getDdd() {
        return ddd;
    }

    public final boolean getValid() {
        return valid;
    }
}
