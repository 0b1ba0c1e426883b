/*
 * Holds the DAURI resolved from the stored DAID; when resolution returns null, fetchDauri sets
 * valid to false and passes an empty string rather than null.
 */
package com.mireza.norsatro.n;

import com.mireza.norsatro.VerificationState;

/**
 * The response from step 1 of the NorsaTro Verify operation.
 */
public final class DauriResult extends NorsaTroResult
{
    private String dauri;
    private boolean valid;



    public DauriResult(boolean valid, VerificationState checks, String messageIn, String dauriIn) {
        super(checks, messageIn);
        this.valid = valid;
        this.dauri = dauriIn;
    }

    public final String getDauri() {
        return dauri;
    }

    public final boolean getValid() {
        return valid;
    }
}
