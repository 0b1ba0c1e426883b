/*
 * Maps the numeric codes 0, 1 and 2 to inventory flag states, and getCode returns the same code.
 */
package rfid.reader.command;

public enum InventoryFlag {
	STATE_A(0),
	STATE_B(1),
	AB_FLIP(2);
	
	private int iCode;

    private InventoryFlag(int code) {
        this.iCode=code;
    }
    
    public final int getCode() { 
    	return this.iCode; 
    }
    
	public static InventoryFlag parse(String str) {
		InventoryFlag r = null;
		int code = (int)CommandUtils.parseTyped(str, "int");
		switch(code) {
		case 0:
			r = STATE_A;
			break;
		case 1:
			r = STATE_B;
			break;
		case 2:
			r = AB_FLIP;
			break;
		}
		// A code outside 0 to 2 matches no case, so parse returns null.
		return r;
	}
}
