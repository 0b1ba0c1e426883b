/*
 * Maps code 0 to a trigger press and 1 to a release, and getCode returns the code.
 */
package rfid.reader.command;

public enum TriggerEvent {
	TRIGGER_PRESS(0),
	TRIGGER_RELEASE(1);
	
	private int iCode;

    private TriggerEvent(int code) {
        this.iCode=code;
    }
    
    public final int getCode() { 
    	return this.iCode; 
    }
    
	public static TriggerEvent parse(String str) {
		TriggerEvent r = null;
		int code = (int)CommandUtils.parseTyped(str, "int");
		switch(code) {
		case 0:
			r = TRIGGER_PRESS;
			break;
		case 1:
			r = TRIGGER_RELEASE;
			break;
		}
		// Any code other than 0 or 1 makes parse return null.
		return r;
	}

}
