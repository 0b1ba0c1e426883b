/*
 * Parses a notification line for its Repeat value, keeping 0 when the value is blank.
 */
package rfid.reader.command;

public class RepeatNotification extends NotificationMessage {
    public int repeat;

    public static RepeatNotification parse(String line) {
        // Limit -1 keeps trailing empty tokens during the split.
        String[] tokens = line.split(",", -1);
        RepeatNotification rn = new RepeatNotification();

        String value = null;

        value = CommandUtils.findArgument(tokens, "Repeat");
        if (!CommandUtils.isBlank(value)) {
            rn.repeat = (int) CommandUtils.parseTyped(value, "int", "");
        }
        return rn;
    }
}
