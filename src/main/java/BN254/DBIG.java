/*
 * Wraps a Go-side DBIG value behind a Seq reference number, created empty, from a BIG or as a copy
 * of another DBIG. It offers no arithmetic of its own and serves as input to BIG(DBIG) and
 * BN254.newBIGdcopy.
 */
package BN254;

import go.Seq;

public final class DBIG implements Seq.Proxy
{
	private final int refnum;

	static { BN254.touch(); }

	public DBIG() {
		this.refnum = __NewDBIG();
		Seq.trackGoRef(refnum, this);
	}

	DBIG(int refnum) {
		this.refnum = refnum;
		Seq.trackGoRef(refnum, this);
	}

	public DBIG(BIG a) {
		this.refnum = __NewDBIGscopy(a);
		Seq.trackGoRef(refnum, this);
	}

	public DBIG(DBIG d) {
		this.refnum = __NewDBIGcopy(d);
		Seq.trackGoRef(refnum, this);
	}

	private static native int __NewDBIG();

	private static native int __NewDBIGcopy(DBIG d);

	private static native int __NewDBIGscopy(BIG a);

	@Override public boolean equals(Object o) {
		if (o == null || !(o instanceof DBIG)) {
			return false;
		}
		DBIG that = (DBIG)o;

		// Unlike BIG, equality is by reference number, so two DBIGs holding the same value in
		// separate Go objects compare unequal; hashCode returns the same number, which keeps the
		// two consistent.
		return refnum == that.refnum;
	}

	@Override public int hashCode() {
		return refnum;
	}

	@Override public final int incRefnum() {
		Seq.incGoRef(refnum, this);
		return refnum;
	}

	@Override public String toString() {
		StringBuilder b = new StringBuilder();
		b.append("DBIG").append("{");
		b.append("}");
		return b.toString();
	}
}
