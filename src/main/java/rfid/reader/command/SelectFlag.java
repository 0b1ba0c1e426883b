package rfid.reader.command;

/**
 * <p>SelectFlag enum.</p>
 *
 */
public enum SelectFlag {
    /**
     * The number of each constant equals its declaration position, 0 to 3.
     */
    SL_ALL(0),

    DUMMY_SL_ALL(1),

    SL_FLAG_DEASSERTED(2),

    SL_FLAG_ASSERTED(3);

    private int value;

    SelectFlag(int val) {
        this.value = val;
    }
    /**
     * <p>fromValue.</p>
     *
     * @param value a {@link java.lang.String} object.
     * @return a {@link rfid.reader.command.SelectFlag} object.
     */
    public static SelectFlag fromValue(String value) {
        // Numbers outside 0 to 3 return null, so a new constant also needs a case here.
        int intValue = (int) CommandUtils.parseTyped(value, "int");
        switch (intValue) {
            case 0: {
                return SL_ALL;
            }
            case 1: {
                return DUMMY_SL_ALL;
            }
            case 2: {
                return SL_FLAG_DEASSERTED;
            }
            case 3: {
                return SL_FLAG_ASSERTED;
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
