/*
 * Checks a BN254 signature over the UTF-8 bytes of sigData with BN254.verifyMiracl, and passes
 * only when the call returns BLS_OK. The certificate's public key is read as an ASN.1 sequence of
 * two entries, each holding two pairs of octet strings, and encodePoint flattens each entry to 128
 * bytes.
 */
package com.mireza.norsatro.verify

import BN254.BN254
import org.spongycastle.asn1.ASN1Sequence
import org.spongycastle.asn1.DEROctetString
import org.spongycastle.cert.X509CertificateHolder

class Bn254Verifier(cert: X509CertificateHolder, sigdata: String) : SignatureVerifier(cert, sigdata) {
    private val algorithm = "SHA256withECBN"

    private fun encodePoint(sequence: ASN1Sequence): ByteArray {

        return toFixedLengthBytes(sequence.getObjectAt(0) as ASN1Sequence) + toFixedLengthBytes(sequence.getObjectAt(1) as ASN1Sequence)
    }

    private fun toFixedLengthBytes(sequence: ASN1Sequence): ByteArray {
        val octet1 = sequence.getObjectAt(0) as DEROctetString
        val octet2 = sequence.getObjectAt(1) as DEROctetString
        val octet1Bytes = octet1.octets
        val octet2Bytes = octet2.octets
        // Each octet string is left-padded with zeros to 32 bytes, so a 31-byte value gains one
        // leading zero; a value longer than 32 bytes gives a negative array size and throws.
        return ByteArray(32 - octet1Bytes.size) + octet1Bytes + ByteArray(32 - octet2Bytes.size) + octet2Bytes
    }

    override fun verify(signature: ByteArray): VerificationResult {
        val sequence = cert.subjectPublicKeyInfo.parsePublicKey() as ASN1Sequence
        val sequence1 = sequence.getObjectAt(0) as ASN1Sequence
        val sequence2 = sequence.getObjectAt(1) as ASN1Sequence
        val gxBytes = encodePoint(sequence1)
        val gyBytes = encodePoint(sequence2)

        val messageBytes = sigData.toByteArray()
        val result: Long = BN254.verifyMiracl(signature, messageBytes, gxBytes, gyBytes)

        return VerificationResult(result == BN254.BLS_OK, algorithm)
    }
}
