/*
 * Parses an inventory statistics notification line into total time in microseconds, tag count and
 * round count.
 */
package rfid.reader.command;

public class InventoryStatsNotification extends NotificationMessage {
    public long totalTimeUs;
    public int totalTags;
    public int totalRounds;

    public static InventoryStatsNotification parse(String line) {
        String[] tokens = line.split(",", -1);
        InventoryStatsNotification isn = new InventoryStatsNotification();

        String value = null;

        value = CommandUtils.findArgument(tokens, "TotalTimeuS");
        // Each field is assigned only for a non-blank value, so a blank one leaves it at 0.
        // TotalTimeuS goes through the "long" type and the two counts through "int".
        if (!CommandUtils.isBlank(value)) {
            isn.totalTimeUs = (long) CommandUtils.parseTyped(value, "long", "");
        }

        value = CommandUtils.findArgument(tokens, "TotalTags");
        if (!CommandUtils.isBlank(value)) {
            isn.totalTags = (int) CommandUtils.parseTyped(value, "int", "");
        }

        value = CommandUtils.findArgument(tokens, "TotalRounds");
        if (!CommandUtils.isBlank(value)) {
            isn.totalRounds = (int) CommandUtils.parseTyped(value, "int", "");

        }
        return isn;
    }
}
