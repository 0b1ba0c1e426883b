/*
 * Checks a signature by hashing sigData with SHA-256 and comparing the digest to the given bytes
 * using MessageDigest.isEqual. The outcome is reported under the fixed algorithm name
 * NULLwithSHA256.
 */
package com.mireza.norsatro.verify

import org.spongycastle.cert.X509CertificateHolder
import java.security.MessageDigest

class Sha256Verifier(
    cert: X509CertificateHolder,
    sigdata: String
) : SignatureVerifier(cert, sigdata) {

    private val algorithm = "NULLwithSHA256"

    override fun verify(signature: ByteArray): VerificationResult {
        val hasher: MessageDigest = MessageDigest.getInstance("SHA256")
        hasher.update(sigData.toByteArray())
        val bytes = hasher.digest()
        val result = MessageDigest.isEqual(bytes, signature)
        return VerificationResult(
            result,
            algorithm
        )
    }

}
