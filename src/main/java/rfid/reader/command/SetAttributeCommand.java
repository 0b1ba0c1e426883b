/*
 * Holds attribute settings (number, type, value and offset) for a lowercase setattr command,
 * filled only by parseParams from the dotted segment before the first comma. The specified map
 * uses the lowercase keys attnum, atttype, attvalue and offset, and buildString writes just the
 * marked ones, in that order.
 */
package rfid.reader.command;

import java.util.HashMap;
import java.util.Map;

public class SetAttributeCommand extends BaseCommand {
    private Map<String, Boolean> specified;
    private int attNum;
    private int offset;
    private String attType;
    private int attValue;

    public SetAttributeCommand() {
        // All four keys must be present, since buildString unboxes each lookup.
        specified = new HashMap<String, Boolean>();

        specified.put("attnum", false);
        specified.put("atttype", false);
        specified.put("attvalue", false);
        specified.put("offset", false);
    }

    @Override
    public void parseParams(String params) {
        // Text after the first comma is ignored.
        String[] tokens = params.split(",")[0].split("\\.");

        String value;

        // Parse "attnum"
        value = CommandUtils.findValue(tokens, "attnum");
        if (!CommandUtils.isBlank(value)) {
            this.attNum = (int) CommandUtils.parseTyped(value, "int", "");
            specified.put("attnum", true);
        }

        // Parse "atttype"
        value = CommandUtils.findValue(tokens, "atttype");
        if (!CommandUtils.isBlank(value)) {
            // attType is kept as the raw text, with no type conversion, and is written back
            // unchanged.
            this.attType = value;
            specified.put("atttype", true);
        }

        // Parse "attvalue"
        value = CommandUtils.findValue(tokens, "attvalue");
        if (!CommandUtils.isBlank(value)) {
            // attnum, attvalue and offset all go through the "int" parse; a blank value leaves the
            // field and its flag untouched.
            this.attValue = (int) CommandUtils.parseTyped(value, "int", "");
            specified.put("attvalue", true);
        }

        // Parse "offset"
        value = CommandUtils.findValue(tokens, "offset");
        if (!CommandUtils.isBlank(value)) {
            this.offset = (int) CommandUtils.parseTyped(value, "int", "");
            specified.put("offset", true);
        }
    }

    @Override
    public String buildString() {
        StringBuilder sb = new StringBuilder();
        String tmp;
        sb.append("SetAttr".toLowerCase());

        // attnum
        if (specified.get("attnum")) {
            tmp = "attnum";
            sb.append(" " + ".".concat(tmp).toLowerCase() + " ");
            // With attnum 5 and attvalue 7 marked, the result is "setattr .attnum 5 .attvalue 7".
            sb.append(this.attNum);
        }

        // atttype
        if (specified.get("atttype")) {
            tmp = "atttype";
            sb.append(" " + ".".concat(tmp).toLowerCase() + " ");
            sb.append(this.attType);
        }

        // attvalue
        if (specified.get("attvalue")) {
            tmp = "attvalue";
            sb.append(" " + ".".concat(tmp).toLowerCase() + " ");
            sb.append(this.attValue);
        }

        // offset
        if (specified.get("offset")) {
            tmp = "offset";
            sb.append(" " + ".".concat(tmp).toLowerCase() + " ");
            sb.append(this.offset);
        }
        return sb.toString();
    }
}
