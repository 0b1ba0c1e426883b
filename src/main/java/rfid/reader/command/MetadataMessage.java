/*
 * Base for header-index parsers: subclasses supply a ResponseType, and getResult reports METADATA.
 */
package rfid.reader.command;

public abstract class MetadataMessage implements ResultProvider {
    public abstract ResponseType getParameterType();

    @Override
    public MessageCategory getResult() {
        return MessageCategory.METADATA;
    }
}
