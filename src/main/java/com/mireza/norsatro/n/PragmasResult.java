package com.mireza.norsatro.n;

import com.mireza.norsatro.VerificationState;

import org.json.JSONArray;

/**
 * The response from step 4 from NorsaTroVerifier.
 * The array of Pragmas, their message and validation checks are returned.
 */
public final class PragmasResult extends NorsaTroResult
{
    private JSONArray pragmas;
    private boolean valid;

    public PragmasResult(boolean valid, VerificationState checks, String messageIn, JSONArray pragmasIn) {
        super(checks, messageIn);
        this.valid = valid;
        this.pragmas = pragmasIn;
    }

    public final JSONArray getPragmas() {
        return pragmas;
    }

    public final boolean getValid() {
        return valid;
    }
}
