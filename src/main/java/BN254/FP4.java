package BN254;

import go.Seq;

/**
 * Value type passed to the FP12 constructors and returned by FP12.compow and the newFP4 factories.
 */
public final class FP4 implements Seq.Proxy
{
	private final int refnum;

	static { BN254.touch(); }

	/**
	 * Wraps a refnum handed back by native calls. It makes no new Go value.
	 */
	FP4(int refnum) {
		this.refnum = refnum;
		Seq.trackGoRef(refnum, this);
	}

	/**
	 * Raises the Go count before the handle crosses to Go.
	 */
	@Override public final int incRefnum() {
		Seq.incGoRef(refnum, this);
		return refnum;
	}
}
