/*
 * Turns the reader's text names for tag population modes into constants; fromString matches the
 * parsed text exactly, including the mixed-case "unKnown".
 */
package rfid.reader.command;

/**
 * <p>SmiMode enum.</p>
 *
 */
public enum SmiMode {
    SMI_UNKNOWN("unKnown"),

    SMI_SI("Single"),

    SMI_MI("Multi"),

    SMI_DI("Dense");

    SmiMode(String value) {
    }

    /**
     * <p>fromString.</p>
     *
     * @param value a {@link java.lang.String} object.
     * @return a {@link rfid.reader.command.SmiMode} object.
     */
    public static SmiMode fromString(String value) {
        String strValue = (String)CommandUtils.parseTyped(value, "String");
        switch (strValue) {
            case "unKnown":
                return SMI_UNKNOWN;
            case "Single":
                return SMI_SI;
            case "Multi":
                return SMI_MI;
            case "Dense":
                return SMI_DI;
        }
        // Text that differs even in case, such as "single", gives null.
        return null;
    }

}
