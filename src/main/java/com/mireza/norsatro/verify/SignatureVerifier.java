/*
 * Base for signature checks: holds a certificate and the signed data string, both required to be
 * non-null. Each subclass decides in verify how the given signature bytes are judged and returns a
 * result with its scheme name.
 */
package com.mireza.norsatro.verify;

import kotlin.jvm.internal.Intrinsics;

import org.spongycastle.cert.X509CertificateHolder;

public abstract class SignatureVerifier {
    public abstract VerificationResult verify(byte[] signature);

    private final X509CertificateHolder cert;
    private final String sigData;


    public final X509CertificateHolder getCert() {
        return this.cert;
    }

    public final String getSigData() {
        return this.sigData;
    }

    public SignatureVerifier(X509CertificateHolder cert, String sigData) {
        Intrinsics.checkParameterIsNotNull(cert, "cert");
        Intrinsics.checkParameterIsNotNull(sigData, "sigData");
        this.cert = cert;
        this.sigData = sigData;
    }
}
