package rfid.reader.command;

/**
 * <p>StatusResponse class.</p>
 *
 */
public class StatusResponse extends BaseResponse {
    
    /**
     * <p>parseStatus.</p>
     *
     * @param responseString a {@link java.lang.String} object.
     * @return a {@link rfid.reader.command.StatusResponse} object.
     */
    public static StatusResponse parseStatus(String responseString) {
        StatusResponse response = new StatusResponse();
        
        // Expects two comma fields that each contain a colon, as in "status:ok,code:0". Anything
        // shorter throws ArrayIndexOutOfBoundsException.
        String status;
        String errorcode;
        
        //case HEName
        
        status = responseString.split(",")[0].split(":")[1];
        
        errorcode = responseString.split(",")[1].split(":")[1];
        
        return response;
    }
    
    /**
     * {@inheritDoc}
     */
    public ResponseType getResponseType() {
        return ResponseType.STATUS;
    }
}
