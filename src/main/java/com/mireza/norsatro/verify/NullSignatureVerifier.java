/*
 * Verifier that accepts any signature, always reporting success under the scheme name NULLwithNULL
 * without inspecting the bytes or data.
 */
package com.mireza.norsatro.verify;

import org.spongycastle.cert.X509CertificateHolder;

public final class NullSignatureVerifier extends SignatureVerifier {
    private final String sigScheme;

    @Override
    public VerificationResult verify(byte[] signature) {
        return new VerificationResult(true, sigScheme);
    }

    public NullSignatureVerifier(X509CertificateHolder cert, String sigData) {
        super(cert, sigData);
        this.sigScheme = "NULLwithNULL";
    }

}
