package rfid.reader.command;

/**
* <p>DivideRatio enum.</p>
* 
*/
public enum DivideRatio {
    DR_8("8"),
    
    DR_64_3("64/3");
    
    DivideRatio(String value) { 
    }
    
    /**
     * <p>fromString.</p>
     *
     * @param value a {@link java.lang.String} object.
     * @return a {@link rfid.reader.command.DivideRatio} object.
     */
    public static DivideRatio fromString(String value) {
        // Matches only the exact strings "8" and "64/3", and anything else returns null. The
        // constructor argument is not stored.
        String strValue = (String)CommandUtils.parseTyped(value, "String");
        switch (strValue) {
            case "8":
                return DR_8;
            case "64/3":
                return DR_64_3;
        }
        return null;
    }
    
}
