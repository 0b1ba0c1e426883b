package rfid.reader.command;

/**
 * <p>OperationResult class.</p>
 *
 */
public class OperationResult {

    /**
     * <p>operation.</p>
     */
    public String operation;

    /**
     * <p>status.</p>
     */
    public String status;

    /**
     * <p>bank.</p>
     */
    public String bank;

    /**
     * <p>data.</p>
     */
    public String data;

}
