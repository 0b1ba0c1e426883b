/*
 * Checks a SHA256withECDSA signature over the UTF-8 bytes of sigData through the JCA Signature
 * API, taking the public key from the certificate after converting it to an X509Certificate.
 */
package com.mireza.norsatro.verify

import org.spongycastle.cert.X509CertificateHolder
import org.spongycastle.cert.jcajce.JcaX509CertificateConverter
import java.security.Signature

class EcdsaSha256Verifier(cert: X509CertificateHolder, sigdata: String) : SignatureVerifier(cert, sigdata) {
    private val algorithm = "SHA256withECDSA"

    override fun verify(signature: ByteArray): VerificationResult {
        val dsa = Signature.getInstance(algorithm)
        val jcaCert = JcaX509CertificateConverter().getCertificate(cert)
        dsa.initVerify(jcaCert)
        dsa.update(sigData.toByteArray())

        return VerificationResult(dsa.verify(signature), algorithm)
    }
}
