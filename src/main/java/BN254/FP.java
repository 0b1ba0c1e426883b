/*
 * Wraps a Go-side FP value behind a Seq reference number. It can be built from a long, a BIG or
 * another FP but has no public no-argument constructor, and it exposes an int field XES through
 * native get and set calls.
 */
package BN254;

import go.Seq;

public final class FP implements Seq.Proxy
{
	private final int refnum;

	static { BN254.touch(); }

	FP(int refnum) {
		this.refnum = refnum;
		Seq.trackGoRef(refnum, this);
	}

	public FP(long a) {
		this.refnum = __NewFPint(a);
		Seq.trackGoRef(refnum, this);
	}

	public FP(BIG a) {
		this.refnum = __NewFPbig(a);
		Seq.trackGoRef(refnum, this);
	}

	public FP(FP b) {
		this.refnum = __NewFPcopy(b);
		Seq.trackGoRef(refnum, this);
	}

	private static native int __NewFPbig(BIG a);

	private static native int __NewFPcopy(FP b);

	private static native int __NewFPint(long a);

	public native boolean equals(FP b);

	@Override public boolean equals(Object o) {
		if (o == null || !(o instanceof FP)) {
			return false;
		}
		FP that = (FP)o;
		return getXES() == that.getXES();
	}

	public final native int getXES();

	@Override public int hashCode() {
		// Hashing the single boxed XES keeps hashCode tied to the same value that equals(Object)
		// compares.
		return java.util.Arrays.hashCode(new Object[] {getXES()});
	}

	@Override public final int incRefnum() {
		Seq.incGoRef(refnum, this);
		return refnum;
	}

	public final native void setXES(int v);

	@Override public String toString() {
		StringBuilder b = new StringBuilder();
		b.append("FP").append("{");
		b.append("XES:").append(getXES()).append(",");
		b.append("}");
		return b.toString();
	}
}
