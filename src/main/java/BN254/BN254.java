/*
 * Serves as the package's shared entry point: it holds numeric settings and status codes as
 * constants, and exposes the Go library's free functions as static natives. Loading this class
 * runs Seq.touch and then _init. BIG, ECP and the other proxy classes here call touch() from their
 * static initializers, so that setup finishes before any of their native calls. The static
 * factories return ready-made proxies that callers can use in place of constructors. The other
 * natives cover big-number helpers, curve and pairing operations, key derivation, AES and the mpiN
 * protocol steps.
 */
package BN254;

import go.Seq;

public abstract class BN254 {

	public static final long ATE_BITS = 66L;

	public static final long BFS = 32L;

	public static final long BGS = 32L;

	/**
	 * With BIGBITS at 256, 256 / 8 = 32, the same value as the byte sizes BFS, BGS, EFS, EGS, MFS
	 * and MGS below.
	 */
	public static final long BIGBITS = 256L;

	public static final long BLS = 2L;

	/**
	 * BLS_OK is 0 and every error code declared in this class is negative (BLS_FAIL -1,
	 * INVALID_PUBLIC_KEY -2, ERROR -3, INVALID -4, BAD_PARAMS -11, INVALID_POINT -14, WRONG_ORDER
	 * -18, BAD_PIN -19), so a negative test separates all of them from BLS_OK.
	 */
	public static final long BLS_FAIL = -1L;

	public static final long BLS_OK = 0L;

	public static final long BN = 1L;

	public static final long CHUNK = 64L;

	/**
	 * CURVETYPE 0 equals WEIERSTRASS, not EDWARDS (1) or MONTGOMERY (2). Selector values repeat
	 * across groups (MONTGOMERY and MONTGOMERY_FRIENDLY are both 2), so compare a selector only
	 * against constants of its own group.
	 */
	public static final long CURVETYPE = 0L;

	public static final long CURVE_A = 0L;

	public static final long CURVE_B_I = 2L;

	public static final long CURVE_Cof_I = 1L;

	/**
	 * CURVE_PAIRING_TYPE 1 equals BN; BLS is 2.
	 */
	public static final long CURVE_PAIRING_TYPE = 1L;

	public static final long DNLEN = 10L;

	public static final long D_TYPE = 0L;

	public static final long EDWARDS = 1L;

	public static final long EFS = 32L;

	public static final long EGS = 32L;

	public static final long ERROR = -3L;

	/**
	 * FP_ZERO through FP_DENSE run from 0 to 4 in the order ZERO, ONE, SPARSER, SPARSE, DENSE.
	 */
	public static final long FP_DENSE = 4L;

	public static final long FP_ONE = 1L;

	public static final long FP_SPARSE = 3L;

	public static final long FP_SPARSER = 2L;

	public static final long FP_ZERO = 0L;

	public static final long GENERALISED_MERSENNE = 3L;

	public static final long HASH_TYPE = 32L;

	public static final long INVALID = -4L;

	public static final long INVALID_POINT = -14L;

	public static final long INVALID_PUBLIC_KEY = -2L;

	public static final long MFS = 32L;

	public static final long MGS = 32L;

	/**
	 * MODTYPE 0 equals NOT_SPECIAL, as against PSEUDO_MERSENNE 1, MONTGOMERY_FRIENDLY 2 and
	 * GENERALISED_MERSENNE 3.
	 */
	public static final long MODTYPE = 0L;

	public static final long MONTGOMERY = 2L;

	public static final long MONTGOMERY_FRIENDLY = 2L;

	public static final long M_TYPE = 1L;

	public static final long NEGATIVEX = 1L;

	/**
	 * NLEN words of CHUNK bits give 5 × 64 = 320 bits, above BIGBITS = 256; DNLEN, at 10, is twice
	 * NLEN.
	 */
	public static final long NLEN = 5L;

	public static final long NOT = 0L;

	public static final long NOT_SPECIAL = 0L;

	public static final long POSITIVEX = 0L;

	public static final long PSEUDO_MERSENNE = 1L;

	public static final long SEXTIC_TWIST = 0L;

	/**
	 * SIGN_OF_X 1 equals NEGATIVEX; POSITIVEX is 0.
	 */
	public static final long SIGN_OF_X = 1L;

	public static final long TRAP = 200L;

	public static final long TS = 10L;

	public static final long WEIERSTRASS = 0L;

	public static final long WRONG_ORDER = -18L;

	public static final int MAXPIN = 10000;

	public static final int PBLEN = 14;

	public static final long BAD_PARAMS = -11L;

	public static final long BAD_PIN = -19L;

	public static final long AESKEY = 16L;

	public static final boolean USE_GLV = true;

	public static final boolean USE_GS_G2 = true;

	public static final boolean USE_GS_GT = true;

	public static final int FEXCESS = 67108863;

	public static final long NEXCESS = 128L;

	static { Seq.touch(); _init(); }

	/**
	 * The private constructor means the class only holds static members and cannot be
	 * instantiated.
	 */
	private BN254() {}

	/**
	 * Runs once, from the static initializer, after Seq.touch has initialised the Seq bridge.
	 */
	private static native void _init();
	/**
	 * Has no body: calling it forces this class to load, which runs the static initializer once.
	 */
	public static void touch() {}

	public static native long comp(BIG a, BIG b);

	public static native ECP2 ecP2_fromBytes(byte[] b);

	public static native ECP2 ecP2_generator();

	public static native ECP2 ecP2_mapit(byte[] h);

	public static native ECP ecP_fromBytes(byte[] b);

	public static native ECP ecP_generator();

	public static native ECP ecP_mapit(byte[] h);

	public static native ECP ecP_mapitS(byte[] h);

	/**
	 * The fromBytes natives decode a byte array into a proxy of the named type; the matching
	 * toBytes methods on BIG, ECP, ECP2 and FP12 take the target array as a parameter.
	 */
	public static native BIG fromBytes(byte[] b);

	public static native FP12 fP12_fromBytes(byte[] b);

	/**
	 * The new... factories mirror the public constructors of BIG, FP, FP2, FP4, FP12, DBIG, ECP
	 * and ECP2 but return typed proxies directly, while those constructors use their own private
	 * natives.
	 */
	public static native BIG newBIGdcopy(DBIG b);

	public static native BIG newBIGint(long a);

	public static native BIG newBIGcopy(BIG b);

	public static native FP2 newFP2int(long a);

	public static native FP2 newFP2fps(FP b, FP c);

	public static native FP2 newFP2fp(FP a);

	public static native FP2 newFP2big(BIG a);

	public static native FP2 newFP2bigs(BIG a, BIG b);

	public static native FP2 newFP2copy(FP2 b);

	public static native FP newFPint(long a);

	public static native FP newFPcopy(FP b);

	public static native FP4 newFP4copy(FP4 b);

	public static native FP4 newFP4fp2(FP2 a);

	public static native FP4 newFP4fp2s(FP2 b, FP2 c);

	public static native FP4 newFP4int(long a);

	public static native FP newFPbig(BIG a);

	public static native BIG newBIG();

	public static native FP12 newFP12copy(FP12 b);

	/**
	 * modmul, modneg and modsqr take the modulus m as their last argument and return a BIG.
	 */
	public static native BIG modmul(BIG a, BIG b, BIG m);

	public static native DBIG newDBIG();

	public static native DBIG newDBIGcopy(DBIG b);

	public static native BIG modneg(BIG a, BIG m);

	public static native DBIG newDBIGscopy(BIG b);

	public static native BIG modsqr(BIG a, BIG m);

	public static native ECP newECP();

	public static native ECP newECPbig(BIG x);

	public static native ECP newECPbigint(BIG x, long s);

	public static native ECP newECPbigs(BIG x, BIG y);

	public static native ECP2 newECP2();

	public static native ECP2 newECP2fp2(FP2 x);

	public static native ECP2 newECP2fp2s(FP2 a, FP2 b);

	public static native FP12 newFP12fp4(FP4 a);

	public static native FP12 newFP12fp4s(FP4 a, FP4 b, FP4 c);

	public static native FP12 newFP12int(long a);

	public static native FP rhs(FP x);

	public static native FP2 rhS2(FP2 y);

	/**
	 * gTpow, ate, ate2, fexp, g1mul and g2mul work on FP12, ECP and ECP2 proxies; ate2 takes its
	 * two ECP2/ECP pairs in the alternating order q1, p1, q2, p2.
	 */
	public static native FP12 gTpow(FP12 d, BIG e);

	public static native FP12 ate(ECP2 pv, ECP qv);

	public static native FP12 ate2(ECP2 q1, ECP p1, ECP2 q2, ECP p2);

	public static native FP12 fexp(FP12 x);

	public static native ECP g1mul(ECP p, BIG e);

	public static native ECP2 g2mul(ECP2 p, BIG e);

	public static native long ecdH_ECPSVDP_DH(byte[] k, byte[] w, byte[] z);

	public static native long ecdH_ECPVP_DSA(long sha, byte[] w, byte[] m, byte[] c, byte[] d);

	public static native long today();

	public static native long sign(byte[] m, byte[] c, byte[] d);

	public static native long verify(byte[] m, byte[] c, byte[] w, byte[] d);

	public static native long ecdH_PUBLIC_KEY_VALIDATE(byte[] w);

	/**
	 * The hmac, KDF and PBKDF2 natives take the hash choice as a leading long sha; the
	 * key-derivation ones return the derived bytes.
	 */
	public static native long hmac(long sha, byte[] x, byte[] w, byte[] p);

	public static native byte[] ecdH_PBKDF2(long sha, byte[] p, byte[] s, long rep, long dkLen);

	public static native byte[] ecdH_KDF2(long sha, byte[] p, byte[] s, long l);

	public static native byte[] ecdH_KDF1(long sha, byte[] z, long l);

	public static native byte[] aeS_CBC_IV0_DECRYPT(byte[] k, byte[] c);

	public static native byte[] aeS_CBC_IV0_ENCRYPT(byte[] k, byte[] p);

	/**
	 * The mpiN functions all trade in byte arrays. Most return a long, while mpiN_GET_Y and
	 * mpiN_SERVER_1 return nothing and mpiN_HASH_ID and mpiN_HASH_ALL return byte arrays.
	 * mpiN_RESTORE_FACTOR and mpiN_EXTRACT_FACTOR take their index and count as int.
	 */
	public static native long mpiN_RESTORE_FACTOR(long pin, byte[] alpha, int x, int nx, byte[] seckey);

	public static native long mpiN_GET_CLIENT_PERMIT(long sha, long date, byte[] s, byte[] hcid, byte[] tpd);

	public static native long mpiN_EXTRACT_PIN(long sha, byte[] clientID, long pin, byte[] tpd);

	public static native long mpiN_DECODING(byte[] alpha);

	public static native long mpiN_GET_SERVER_SECRET(byte[] n, byte[] s);

	public static native void mpiN_GET_Y(long sha, long date, byte[] sQ, byte[] y);

	public static native byte[] mpiN_HASH_ID(long sha, byte[] clientID);

	public static native byte[] mpiN_HASH_ALL(long sha, byte[] u, byte[] alpha, byte[] u1, byte[] u2, byte[] v, byte[] hcid, byte[] cs);

	public static native long mpiN_KANGAROO(byte[] rs, byte[] cs);

	public static native long mpiN_GET_CLIENT_SECRET(byte[] r, byte[] alpha, byte[] xs);

	public static native long mpiN_PRECOMPUTE(byte[] px, byte[] py, byte[] w1, byte[] w2);

	public static native long mpiN_RECOMBINE_G1(byte[] g, byte[] e1, byte[] e2);

	public static native long mpiN_RECOMBINE_G2(byte[] g, byte[] e1, byte[] e2);

	public static native long mpiN_EXTRACT_FACTOR(long sha, byte[] kCA, int i, int nd, byte[] alpha);

	public static native long mpiN_GET_TIME();

	public static native long mpiN_CLIENT_2(byte[] x, byte[] y, byte[] e);

	public static native long mpiN_SERVER(long sha, long date, byte[] s, byte[] xa, byte[] xb, byte[] y, byte[] v, byte[] u1, byte[] u2, byte[] p1, byte[] p2, byte[] e, long al);

	public static native void mpiN_SERVER_1(long sha, long date, byte[] clientID, byte[] s, byte[] y);

	public static native long mpiN_SERVER_2(long date, byte[] e, byte[] y, byte[] xa, byte[] xb, byte[] u, byte[] hscid, byte[] w, byte[] p1, byte[] p2);

	public static native long mpiN_SERVER_KEY(long sha, byte[] xa, byte[] xb, byte[] alpha, byte[] v, byte[] w, byte[] y, byte[] hcid, byte[] ck);

	public static native long mpiN_CLIENT_KEY(long sha, byte[] g1, byte[] g2, long pin, byte[] r, byte[] x, byte[] h, byte[] t, byte[] ck);

	public static native byte[] ecdH_ECIES_DECRYPT(long sha, byte[] p1, byte[] p2, byte[] v, byte[] c, byte[] t, byte[] u);

	/**
	 * signMiracl returns a byte array, while verifyMiracl returns a long and takes gx and gy as
	 * separate arrays.
	 */
	public static native byte[] signMiracl(byte[] key, byte[] msg);

	public static native long verifyMiracl(byte[] sig, byte[] msg, byte[] gx, byte[] gy);

}
