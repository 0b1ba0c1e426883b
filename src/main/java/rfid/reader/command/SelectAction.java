/*
 * Maps the numeric select action codes 0 to 7 to named constants in both directions: fromValue
 * turns parsed text into a constant and getValue gives back the code.
 */
package rfid.reader.command;

/**
 * <p>SelectAction enum.</p>
 *
 */
public enum SelectAction {
    INV_A_NOT_INV_B_OR_ASRT_SL_NOT_DSRT_SL(0),

    INV_A_OR_ASRT_SL(1),

    NOT_INV_B_OR_NOT_DSRT_SL(2),

    INV_A2BB2A_NOT_INV_A_OR_NEG_SL_NOT_ASRT_SL(3),

    INV_B_NOT_INV_A_OR_DSRT_SL_NOT_ASRT_SL(4),

    INV_B_OR_DSRT_SL(5),

    NOT_INV_A_OR_NOT_ASRT_SL(6),

    NOT_INV_A2BB2A_OR_NOT_NEG_SL(7);

    /**
     * Holds the code given in the constant's declaration, which matches its case in fromValue, so
     * when the parsed number is 3, fromValue returns the constant whose getValue is 3.
     */
    private int value;

    SelectAction(int val) {
        this.value = val;
    }

    /**
     * <p>fromValue.</p>
     *
     * @param value a {@link java.lang.String} object.
     * @return a {@link rfid.reader.command.SelectAction} object.
     */
    public static SelectAction fromValue(String value) {
        int intValue = (int) CommandUtils.parseTyped(value, "int");
        switch (intValue) {
            case 0: {
                return INV_A_NOT_INV_B_OR_ASRT_SL_NOT_DSRT_SL;
            }
            case 1: {
                return INV_A_OR_ASRT_SL;
            }
            case 2: {
                return NOT_INV_B_OR_NOT_DSRT_SL;
            }
            case 3: {
                return INV_A2BB2A_NOT_INV_A_OR_NEG_SL_NOT_ASRT_SL;
            }
            case 4: {
                return INV_B_NOT_INV_A_OR_DSRT_SL_NOT_ASRT_SL;
            }
            case 5: {
                return INV_B_OR_DSRT_SL;
            }
            case 6: {
                return NOT_INV_A_OR_NOT_ASRT_SL;
            }
            case 7: {
                return NOT_INV_A2BB2A_OR_NOT_NEG_SL;
            }
        }
        // A number outside 0 to 7 gives null, not an exception, so callers must check the result
        // before calling getValue.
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
