/*
 * Holds three byte arrays on the Go side, read and written through native getters and setters
 * named Priv, Pub and Sys. equals compares all three by content and hashCode hashes the same three
 * arrays, so the two stay consistent. Each check reads every array again through native calls.
 */
package BN254;

import go.Seq;

public final class EcbnKeys implements Seq.Proxy
{
	private final int refnum;

	static { BN254.touch(); }

	public EcbnKeys() {
		this.refnum = __New();
		Seq.trackGoRef(refnum, this);
	}

	EcbnKeys(int refnum) {
		this.refnum = refnum;
		Seq.trackGoRef(refnum, this);
	}

	private static native int __New();

	@Override public boolean equals(Object o) {
		if (o == null || !(o instanceof EcbnKeys)) {
			return false;
		}
		EcbnKeys that = (EcbnKeys)o;
		{
			// A null on one side equals only a null on the other; otherwise Arrays.equals compares
			// length and every byte.
			byte[] thisValue = getPrivBytes();
			byte[] thatValue = that.getPrivBytes();
			if (thisValue == null) {
				if (thatValue != null)
					return false;
			} else if (!java.util.Arrays.equals(thisValue, thatValue)) {
				return false;
			}
		}
		{
			byte[] thisValue = getPubBytes();
			byte[] thatValue = that.getPubBytes();
			if (thisValue == null) {
				if (thatValue != null)
					return false;
			} else if (!java.util.Arrays.equals(thisValue, thatValue)) {
				return false;
			}
		}
		{
			byte[] thisValue = getSysBytes();
			byte[] thatValue = that.getSysBytes();
			if (thisValue == null) {
				if (thatValue != null)
					return false;
			} else if (!java.util.Arrays.equals(thisValue, thatValue)) {
				return false;
			}
		}
		// Reached only when Priv, Pub and Sys all match.
		return true;
	}

	public final native byte[] getPrivBytes();

	public final native byte[] getPubBytes();

	public final native byte[] getSysBytes();

	@Override public int hashCode() {
		// deepHashCode over the three arrays hashes their contents, matching equals; a null array
		// hashes as 0.
		return java.util.Arrays.deepHashCode(new Object[] {getPrivBytes(), getPubBytes(), getSysBytes()});
	}

	@Override public final int incRefnum() {
		Seq.incGoRef(refnum, this);
		return refnum;
	}

	public final native void setPrivBytes(byte[] v);

	public final native void setPubBytes(byte[] v);

	public final native void setSysBytes(byte[] v);

	@Override public String toString() {
		StringBuilder b = new StringBuilder();
		b.append("EcbnKeys").append("{");
		b.append("PrivBytes:").append(getPrivBytes()).append(",");
		b.append("PubBytes:").append(getPubBytes()).append(",");
		b.append("SysBytes:").append(getSysBytes()).append(",");
		b.append("}");
		return b.toString();
	}
}
