/*
 * Wraps a big-number value that lives on the Go side, keeping on the Java side only an integer
 * reference number registered with gomobile's Seq. Each constructor gets that number from its own
 * private native factory and passes it to Seq.trackGoRef. The arithmetic, modular and conversion
 * methods are native calls on the Go value.
 */
package BN254;

import go.Seq;

public final class BIG implements Seq.Proxy
{
	private final int refnum;

	static { BN254.touch(); }

	public BIG() {
		this.refnum = __NewBIG();
		Seq.trackGoRef(refnum, this);
	}

	/**
	 * Registers a reference number that already exists on the Go side instead of creating a new
	 * value.
	 */
	BIG(int refnum) {
		this.refnum = refnum;
		Seq.trackGoRef(refnum, this);
	}

	public BIG(long v) {
		this.refnum = __NewBIGint(v);
		Seq.trackGoRef(refnum, this);
	}

	public BIG(BIG a) {
		this.refnum = __NewBIGcopy(a);
		Seq.trackGoRef(refnum, this);
	}

	public BIG(DBIG d) {
		this.refnum = __NewBIGdcopy(d);
		Seq.trackGoRef(refnum, this);
	}

	private static native int __NewBIG();

	private static native int __NewBIGcopy(BIG a);

	private static native int __NewBIGdcopy(DBIG a);

	private static native int __NewBIGint(long x);

	@Override public boolean equals(Object o) {
		if (o == null || !(o instanceof BIG)) {
			return false;
		}
		BIG that = (BIG)o;

		// Equality is by value: two proxies for separate Go objects are equal when their hex
		// strings match, and hashCode hashes the same string, so equal BIGs hash alike.
		return toHexString().equals(that.toHexString());
	}

	@Override public int hashCode() {
		return toHexString().hashCode();
	}

	@Override public final int incRefnum() {
		Seq.incGoRef(refnum, this);
		return refnum;
	}

	public native void invmodp(BIG p);

	public native long jacobi(BIG p);

	public native BIG minus(BIG b);

	public native void mod(BIG m);

	public native BIG plus(BIG b);

	public native BIG powmod(BIG e, BIG m);

	public native void toBytes(byte[] b);

	public native String toHexString();

	@Override public String toString() {
		StringBuilder b = new StringBuilder();
		b.append("BIG").append("{");
		b.append("}");
		return b.toString();
	}
}
