package rfid.reader.command;

/**
 * <p>RawFields class.</p>
 *
 */
public class RawFields {

    /**
     * <p>primary.</p>
     */
    public String primary;

    /**
     * <p>secondary.</p>
     */
    public String secondary;

    /**
     * <p>tertiary.</p>
     */
    public String tertiary;

    /**
     * <p>quaternary.</p>
     */
    public String quaternary;

}
