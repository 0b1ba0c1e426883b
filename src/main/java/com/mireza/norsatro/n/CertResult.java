/*
 * Result of the certificate download step: a success flag plus the inherited check state and
 * message, built by fetchCertificate after each download attempt.
 */
package com.mireza.norsatro.n;

import org.spongycastle.cert.X509CertificateHolder;

import com.mireza.norsatro.VerificationState;

public final class CertResult extends NorsaTroResult {
    private boolean valid;

    public CertResult(boolean valid, VerificationState checks, String messageIn, X509CertificateHolder cert) {
        super(checks, messageIn);
        this.valid = valid;
    }

    public final boolean getValid() {
        return valid;
    }
}
