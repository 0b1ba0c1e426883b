package rfid.reader.command;

/**
 * BaseCommand class.
 */

public abstract class BaseCommand implements ResultProvider{
    
    /**
     * {@inheritDoc}
     */
    public MessageCategory getResult() {
        // Every command reports COMMAND. Subclasses read their parameters in parseParams and
        // rebuild them in buildString.
        return MessageCategory.COMMAND;
    }

    /**
     * <p>parseParams.</p>
     *
     * @param parameters a {@link java.lang.String} object.
     */
    protected abstract void parseParams(String parameters);

    /**
     * <p>buildString.</p>
     *
     * @return a {@link java.lang.String} object.
     */
    protected abstract String buildString();
}
