/*
 * Reads the Cause, Voltage, Current and Power entries from a comma-separated power status line,
 * running the last three through the "int" parse when non-blank, and returns a new
 * PowerStatusNotification.
 */
package rfid.reader.command;

public class PowerStatusNotification extends NotificationMessage {
    public static PowerStatusNotification parse(String line) {
        // Limit -1 keeps trailing empty tokens, so every comma position survives the split.
        String[] tokens = line.split(",", -1);
        PowerStatusNotification ps = new PowerStatusNotification();

        String value = null;

        value = CommandUtils.findArgument(tokens, "Cause");
        CommandUtils.isBlank(value);

        value = CommandUtils.findArgument(tokens, "Voltage");
        if (!CommandUtils.isBlank(value)) {
            int voltage = (int) CommandUtils.parseTyped(value, "int", "");
        }

        value = CommandUtils.findArgument(tokens, "Current");
        if (!CommandUtils.isBlank(value)) {
            int current = (int) CommandUtils.parseTyped(value, "int", "");

        }

        value = CommandUtils.findArgument(tokens, "Power");
        if (!CommandUtils.isBlank(value)) {
            int power = (int) CommandUtils.parseTyped(value, "int", "");
        }
        return ps;
    }
}
