/*
 * Converts the reader's text names for tag reply encodings, FM0, M2, M4 and M8, into constants by
 * exact, case-sensitive comparison with the parsed text.
 */
package rfid.reader.command;

/**
 * <p>TagEncoding enum.</p>
 *
 */
public enum TagEncoding {
    MV_FM0("FM0"),

    MV_2("M2"),

    MV_4("M4"),

    MV_8("M8");

    TagEncoding(String value) {
    }
    /**
     * <p>fromString.</p>
     *
     * @param value a {@link java.lang.String} object.
     * @return a {@link rfid.reader.command.TagEncoding} object.
     */
    public static TagEncoding fromString(String value) {
        String strValue = (String)CommandUtils.parseTyped(value, "String");
        switch (strValue) {
            case "FM0":
                return MV_FM0;
            case "M2":
                return MV_2;
            case "M4":
                return MV_4;
            case "M8":
                return MV_8;
        }
        // Any other name, such as "m4" in lower case, gives null.
        return null;
    }

}
