/*
 * Wraps a Go-side FP12 value behind a Seq reference number, built from a long, a copy of another
 * FP12, one FP4 or three FP4 values. copy, inverse and mul return nothing, while pow and compow
 * return their results as FP12 and FP4 proxies; toBytes and toHexString give encodings.
 */
package BN254;

import go.Seq;

public final class FP12 implements Seq.Proxy
{
	private final int refnum;

	static { BN254.touch(); }

	FP12(int refnum) {
		this.refnum = refnum;
		Seq.trackGoRef(refnum, this);
	}

	public FP12(long a) {
		this.refnum = __NewFP12int(a);
		Seq.trackGoRef(refnum, this);
	}

	public FP12(FP12 b) {
		this.refnum = __NewFP12copy(b);
		Seq.trackGoRef(refnum, this);
	}

	public FP12(FP4 a) {
		this.refnum = __NewFP12fp4(a);
		Seq.trackGoRef(refnum, this);
	}

	public FP12(FP4 a, FP4 b, FP4 c) {
		this.refnum = __NewFP12fp4s(a, b, c);
		Seq.trackGoRef(refnum, this);
	}

	private static native int __NewFP12copy(FP12 b);

	private static native int __NewFP12fp4(FP4 a);

	private static native int __NewFP12fp4s(FP4 a, FP4 b, FP4 c);

	private static native int __NewFP12int(long a);

	public native FP4 compow(BIG e, BIG r);

	public native void copy(FP12 b);

	public native boolean equals(FP12 e);

	@Override public boolean equals(Object o) {
		if (o == null || !(o instanceof FP12)) {
			return false;
		}
		FP12 that = (FP12)o;

		// Resolves to the native equals(FP12) overload because that is typed FP12, so it does not
		// recurse.
		return equals(that);
	}

	@Override public int hashCode() {
		// The hash comes from the native hex text, so every call crosses into Go.
		return toHexString().hashCode();
	}

	@Override public final int incRefnum() {
		Seq.incGoRef(refnum, this);
		return refnum;
	}

	public native void inverse();

	public native boolean isunity();

	public native void mul(FP12 b);

	public native FP12 pow(BIG e);

	public native void toBytes(byte[] w);

	public native String toHexString();

	@Override public String toString() {
		StringBuilder b = new StringBuilder();
		b.append("FP12").append("{");
		b.append("}");
		return b.toString();
	}
}
