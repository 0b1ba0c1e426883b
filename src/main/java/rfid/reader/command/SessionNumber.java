/*
 * Maps codes 0 to 4 to four session values and an SL flag, and getCode returns the same code.
 */
package rfid.reader.command;

public enum SessionNumber {
	SESSION_S0(0),
	SESSION_S1(1),
	SESSION_S2(2),
	SESSION_S3(3),
	SL_FLAG(4);

	private int iCode;
	
    private SessionNumber(int code) {
        this.iCode=code;
    }
    
    public final int getCode() { 
    	return this.iCode; 
    }

	public static SessionNumber parse(String str) {
		SessionNumber r = null;
		int code = (int)CommandUtils.parseTyped(str, "int");
		switch(code) {
		case 0:
			r = SESSION_S0;
			break;
		case 1:
			r = SESSION_S1;
			break;
		case 2:
			r = SESSION_S2;
			break;
		case 3:
			r = SESSION_S3;
			break;
		case 4:
			r = SL_FLAG;
			break;
		}
		// Codes outside 0 to 4 match no case, so parse returns null.
		return r;
	}

}
