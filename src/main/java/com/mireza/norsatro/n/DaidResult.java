/*
 * Carries the outcome of inspecting a CIDsnip: the DAID and CID read from it, and a flag that
 * inspectCidSnip sets only when the DAID is non-empty and the CID is non-zero.
 */
package com.mireza.norsatro.n;

import com.mireza.norsatro.VerificationState;

/**
 * The response from step 0 of the NorsaTro Verify operation.
 */
public final class DaidResult extends NorsaTroResult
{
    private int cid;
    private String daid;
    private boolean valid;

    public DaidResult(boolean valid, VerificationState checks, String messageIn, String daidIn, int cid) {
        super(checks, messageIn);
        this.cid = cid;
        this.daid = daidIn;
        this.valid = valid;
    }

    public final int getCid() {
        return cid;
    }

    public final String getDaid() {
        return daid;
    }

    public final boolean getValid() {
        return valid;
    }
}
