/*
 * Wraps a Go-side ECP point behind a Seq reference number. The constructors build it empty or from
 * one BIG, a BIG and a long, or two BIGs, each through its own private native. Point operations,
 * coordinate access and encoding are native calls on the Go object.
 */
package BN254;

import go.Seq;

public final class ECP implements Seq.Proxy
{
	private final int refnum;

	static { BN254.touch(); }

	public ECP() {
		this.refnum = __NewECP();
		Seq.trackGoRef(refnum, this);
	}

	ECP(int refnum) {
		this.refnum = refnum;
		Seq.trackGoRef(refnum, this);
	}

	public ECP(BIG x) {
		this.refnum = __NewECPbig(x);
		Seq.trackGoRef(refnum, this);
	}

	public ECP(BIG x, long s) {
		this.refnum = __NewECPbigint(x, s);
		Seq.trackGoRef(refnum, this);
	}

	public ECP(BIG x, BIG y) {
		this.refnum = __NewECPbigs(x, y);
		Seq.trackGoRef(refnum, this);
	}

	private static native int __NewECP();

	private static native int __NewECPbig(BIG x);

	private static native int __NewECPbigint(BIG x, long s);

	private static native int __NewECPbigs(BIG x, BIG y);

	public native void add(ECP b);

	public native void affine();

	public native void copy(ECP p);

	public native boolean equals(ECP e);

	@Override public boolean equals(Object o) {
		if (o == null || !(o instanceof ECP)) {
			return false;
		}
		ECP that = (ECP)o;

		// Because that is typed ECP, this call resolves to the native equals(ECP) overload rather
		// than back to equals(Object), so it does not recurse.
		return equals(that);
	}

	public native long getS();

	public native BIG getX();

	public native BIG getY();

	@Override public int hashCode() {
		// The hash comes from the native hex text, not from the native comparison that equals
		// uses.
		return toHexString().hashCode();
	}

	/**
	 * Raises the Go-side count for refnum through Seq.incGoRef and returns the number, so the Go
	 * object stays referenced while it is passed across.
	 */
	@Override public final int incRefnum() {
		Seq.incGoRef(refnum, this);
		return refnum;
	}

	public native boolean is_infinity();

	public native ECP mul(BIG e);

	public native ECP mul2(BIG e, ECP q, BIG f);

	public native void sub(ECP b);

	public native void toBytes(byte[] b, boolean c);

	public native String toHexString();

	@Override public String toString() {
		StringBuilder b = new StringBuilder();
		b.append("ECP").append("{");
		b.append("}");
		return b.toString();
	}
}
