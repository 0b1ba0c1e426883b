/*
 * Checks a signature by comparing a CRC32 checksum of the signed data with the value packed into
 * the signature bytes.
 */
package com.mireza.norsatro.verify;

import java.util.zip.CRC32;
import java.util.zip.Checksum;

import timber.log.Timber;

import org.spongycastle.cert.X509CertificateHolder;

public class Crc32SignatureVerifier extends SignatureVerifier {
    public Crc32SignatureVerifier(X509CertificateHolder cert, String sigData) {
        super(cert, sigData);
    }

    @Override
    public VerificationResult verify(byte[] signature) {
        Checksum checksum = new CRC32();
        // getBytes uses the platform default charset, so both sides must encode the data the same
        // way.
        byte[] sigDataBytes = getSigData().getBytes();
        checksum.update(sigDataBytes, 0, sigDataBytes.length);
        long crc32A = checksum.getValue();
        long crc32B = 0;
        // the signature bytes hold the expected CRC32 value, big-endian
        for (int i = 0; i < signature.length; i++) {
            // Example: {0x00, 0x00, 0x01, 0x02} gives 258. An empty array gives 0, and past eight
            // bytes the leading ones shift out.
            crc32B <<= 8;
            crc32B |= signature[i] & 0xff;
        }
        Timber.d("crc32saVerify: crc32A "+crc32A);
        Timber.d("crc32saVerify: crc32B "+crc32B);
        return new VerificationResult(crc32B == crc32A, "NULLwithCRC32");
    }

}
