package rfid.reader.command;

/**
 * <p>Session enum.</p>
 *
 */
public enum Session {
    /**
     * The values equal declaration order, 0 to 3.
     */
    SESSION_S0(0),

    SESSION_S1(1),

    SESSION_S2(2),

    SESSION_S3(3);

    private int value;

    Session(int val) {
        this.value = val;
    }
    /**
     * <p>fromValue.</p>
     *
     * @param value a {@link java.lang.String} object.
     * @return a {@link rfid.reader.command.Session} object.
     */
    public static Session fromValue(String value) {
        // Numbers outside 0 to 3 return null, so callers must handle a null session.
        int intValue = (int) CommandUtils.parseTyped(value, "int");
        switch (intValue) {
            case 0: {
                return SESSION_S0;
            }
            case 1: {
                return SESSION_S1;
            }
            case 2: {
                return SESSION_S2;
            }
            case 3: {
                return SESSION_S3;
            }
        }
        return null;
    }

    /**
     * <p>Getter for the field <code>value</code>.</p>
     *
     * @return a int.
     */
    final public int getValue() {
        return value;
    }

}
