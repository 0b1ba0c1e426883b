/*
 * Wraps a Go-side FP2 value behind a Seq reference number, built from a long, one or two BIGs, one
 * or two FPs, or a copy of another FP2. Its two components come back as BIG proxies from getA and
 * getB, and equality is the native equals(FP2) test.
 */
package BN254;

import go.Seq;

public final class FP2 implements Seq.Proxy
{
	private final int refnum;

	static { BN254.touch(); }

	FP2(int refnum) {
		this.refnum = refnum;
		Seq.trackGoRef(refnum, this);
	}

	public FP2(long a) {
		this.refnum = __NewFP2int(a);
		Seq.trackGoRef(refnum, this);
	}

	public FP2(BIG a) {
		this.refnum = __NewFP2big(a);
		Seq.trackGoRef(refnum, this);
	}

	public FP2(BIG a, BIG b) {
		this.refnum = __NewFP2bigs(a, b);
		Seq.trackGoRef(refnum, this);
	}

	public FP2(FP2 b) {
		this.refnum = __NewFP2copy(b);
		Seq.trackGoRef(refnum, this);
	}

	public FP2(FP a) {
		this.refnum = __NewFP2fp(a);
		Seq.trackGoRef(refnum, this);
	}

	public FP2(FP a, FP b) {
		this.refnum = __NewFP2fps(a, b);
		Seq.trackGoRef(refnum, this);
	}

	private static native int __NewFP2big(BIG a);

	private static native int __NewFP2bigs(BIG a, BIG b);

	private static native int __NewFP2copy(FP2 b);

	private static native int __NewFP2fp(FP a);

	private static native int __NewFP2fps(FP a, FP b);

	private static native int __NewFP2int(long a);

	public native boolean equals(FP2 b);

	@Override public boolean equals(Object o) {
		if (o == null || !(o instanceof FP2)) {
			return false;
		}
		FP2 that = (FP2)o;

		// The FP2-typed argument picks the native overload, so equals(Object) is not re-entered.
		return equals(that);
	}

	public native BIG getA();

	public native BIG getB();

	@Override public int hashCode() {
		// Arrays.hashCode over the two BIG components uses BIG.hashCode, which hashes each hex
		// string, so FP2s whose components have the same hex text hash alike.
		return java.util.Arrays.hashCode(new Object[] {getA(), getB()});
	}

	@Override public final int incRefnum() {
		Seq.incGoRef(refnum, this);
		return refnum;
	}

	@Override public String toString() {
		StringBuilder b = new StringBuilder();
		b.append("FP2").append("{");
		b.append("}");
		return b.toString();
	}
}
