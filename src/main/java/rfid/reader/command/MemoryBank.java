package rfid.reader.command;

/**
 * <p>MemoryBank enum.</p>
 *
 */
public enum MemoryBank {
    /**
     * Each value is both the text fromString accepts and the text getValue writes, so a bank
     * round-trips. RESV uses "reserved".
     */
    EPC("epc"),

    TID("tid"),

    USER("user"),

    RESV("reserved");

    private String value;

    MemoryBank(String value) {
        this.value = value;
    }

    /**
     * <p>fromString.</p>
     *
     * @param bank a {@link java.lang.String} object.
     * @return a {@link rfid.reader.command.MemoryBank} object.
     */
    public static MemoryBank fromString(String bank) {
        // Unknown or differently cased names return null.
        String strValue = (String) CommandUtils.parseTyped(bank, "String");
        switch (strValue) {
            case "epc":
                return EPC;
            case "tid":
                return TID;
            case "user":
                return USER;
            case "reserved":
                return RESV;
        }
        return null;
    }

    /**
     * <p>Getter for the field <code>value</code>.</p>
     *
     * @return a {@link java.lang.String} object.
     */
    public final String getValue() {
        return value;
    }

}
