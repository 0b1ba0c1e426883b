/*
 * Turns a comma-separated battery notification line into level and charging fields, looking each
 * key up among the tokens with CommandUtils helpers.
 */
package rfid.reader.command;

public class BatteryStatusNotification extends NotificationMessage {
    public int level;
    public boolean charging;

    public static BatteryStatusNotification parse(String line) {
        // Limit -1 keeps trailing empty tokens, so a line ending in a comma still yields every
        // position.
        String[] tokens = line.split(",", -1);
        BatteryStatusNotification bn = new BatteryStatusNotification();

        String value = null;

        value = CommandUtils.findArgument(tokens, "Cause");
        CommandUtils.isBlank(value);

        value = CommandUtils.findArgument(tokens, "Level");
        if (!CommandUtils.isBlank(value)) {
            bn.level = (int) CommandUtils.parseTyped(value, "int", "");
        }

        // Charging is read only when some token starts with that prefix; otherwise charging stays
        // false.
        if (CommandUtils.containsPrefix(tokens, "Charging")) {
            value = CommandUtils.findArgument(tokens, "Charging");
            bn.charging = (boolean) CommandUtils.parseTyped(value, "boolean", "");
        }
        return bn;
    }
}
