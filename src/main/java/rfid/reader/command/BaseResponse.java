package rfid.reader.command;

/**
 * BaseResponse class.
 */

public abstract class BaseResponse implements ResultProvider{
    
    /**
     * {@inheritDoc}
     */
    public MessageCategory getResult() {
        // All responses share RESPONSE_MSG, and getResponseType tells them apart.
        return MessageCategory.RESPONSE_MSG;
    }

    /**
     * <p>getResponseType.</p>
     *
     * @return a {@link rfid.reader.command.ResponseType} object.
     */
    public abstract ResponseType getResponseType() ;
}
