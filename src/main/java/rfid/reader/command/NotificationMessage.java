/*
 * Base for notification parsers; getResult reports the NOTIFICATION category.
 */
package rfid.reader.command;

public abstract class NotificationMessage implements ResultProvider {
    @Override
    public MessageCategory getResult() {
        return MessageCategory.NOTIFICATION;
    }
}
