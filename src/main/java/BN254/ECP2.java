/*
 * Wraps a Go-side ECP2 point behind a Seq reference number, built empty or from one or two FP2
 * values. Its methods mirror ECP's, but add and sub return a long, the coordinates come back as
 * FP2, and toBytes takes no flag.
 */
package BN254;

import go.Seq;

public final class ECP2 implements Seq.Proxy
{
	private final int refnum;

	static { BN254.touch(); }

	public ECP2() {
		this.refnum = __NewECP2();
		Seq.trackGoRef(refnum, this);
	}

	ECP2(int refnum) {
		this.refnum = refnum;
		Seq.trackGoRef(refnum, this);
	}

	public ECP2(FP2 x) {
		this.refnum = __NewECP2fp2(x);
		Seq.trackGoRef(refnum, this);
	}

	public ECP2(FP2 a, FP2 b) {
		this.refnum = __NewECP2fp2s(a, b);
		Seq.trackGoRef(refnum, this);
	}

	private static native int __NewECP2();

	private static native int __NewECP2fp2(FP2 x);

	private static native int __NewECP2fp2s(FP2 a, FP2 b);

	public native long add(ECP2 c);

	public native void affine();

	public native void copy(ECP2 p);

	public native boolean equals(ECP2 e);

	@Override public boolean equals(Object o) {
		if (o == null || !(o instanceof ECP2)) {
			return false;
		}
		ECP2 that = (ECP2)o;

		// The typed argument selects the native equals(ECP2) overload, so this does not call
		// itself.
		return equals(that);
	}

	public native FP2 getX();

	public native FP2 getY();

	@Override public int hashCode() {
		// Hashes the native hex string, so every call crosses into Go.
		return toHexString().hashCode();
	}

	@Override public final int incRefnum() {
		Seq.incGoRef(refnum, this);
		return refnum;
	}

	public native boolean is_infinity();

	public native ECP2 mul(BIG e);

	public native long sub(ECP2 c);

	public native void toBytes(byte[] b);

	public native String toHexString();

	@Override public String toString() {
		StringBuilder b = new StringBuilder();
		b.append("ECP2").append("{");
		b.append("}");
		return b.toString();
	}
}
