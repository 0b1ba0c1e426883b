/*
 * Stands in for the native (Go, gomobile) side of BN254.BN254: only _init() and
 * verifyMiracl(signature, message, gx, gy), the two natives the app reaches (Bn254Verifier.kt),
 * done with the served Milagro AMCL (org.apache.milagro.amcl.BN254).
 *
 * Arguments as the caller passes them: a signature S (a G1 point, ECP.fromBytes: 0x04|x|y or
 * 0x02/0x03|x), the message M (the signed data's UTF-8 bytes), and the two G2 points of the
 * certificate's key, gx and gy (128 bytes each: x.a|x.b|y.a|y.b, ECP2.fromBytes). gx is the G2 base
 * point Q and gy the public point W = s·Q of the secret s; a signature is S = s·H(M) with
 * H(M) = ECP.mapit(SHA-256(M)). The pairing equation checked is
 *     e(S, gx) == e(H(M), gy)        i.e.  fexp(ate2(gx, -S, gy, H(M))) == 1
 * Answers 0 (BLS_OK) when it holds, BLS_FAIL (-1) when not, INVALID_POINT (-14) for bytes that are
 * not a point of the right size or are the point at infinity.
 */
package norsatro.host;

import java.security.MessageDigest;

import org.apache.milagro.amcl.BN254.ECP;
import org.apache.milagro.amcl.BN254.ECP2;
import org.apache.milagro.amcl.BN254.PAIR;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import BN254.BN254;

@Implements(value = BN254.class, isInAndroidSdk = false)
public class ShadowBn254 {

    /** The Go library's package initialisation: Milagro needs none. */
    @Implementation
    protected static void _init() {
    }

    @Implementation
    protected static long verifyMiracl(byte[] signature, byte[] message, byte[] gx, byte[] gy) throws Exception {
        if (gx.length != 128 || gy.length != 128 || (signature.length != 65 && signature.length != 33)) return BN254.INVALID_POINT;
        ECP s = ECP.fromBytes(signature);
        ECP2 q = ECP2.fromBytes(gx), w = ECP2.fromBytes(gy);
        if (s.is_infinity() || q.is_infinity() || w.is_infinity()) return BN254.INVALID_POINT;
        ECP h = ECP.mapit(MessageDigest.getInstance("SHA-256").digest(message));
        s.neg();
        return PAIR.fexp(PAIR.ate2(q, s, w, h)).isunity() ? BN254.BLS_OK : BN254.BLS_FAIL;
    }
}
