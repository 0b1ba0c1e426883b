/*
 * Carries antenna settings (power, link profile index, tari and the DoSelect and NoSelect flags),
 * parses them from the dotted segment before the first comma, and renders a lowercase
 * setantennaconfiguration command. The specified map decides which settings are written.
 * parseParams is the only code here that sets its flags, so a fresh instance builds just the bare
 * command name.
 */
package rfid.reader.command;

import java.util.HashMap;
import java.util.Map;

public class SetAntennaConfigCommand extends BaseCommand {
    private Map<String, Boolean> specified;
    private short power;
    private short linkProfileIndex;
    private int tari;
    private boolean doSelect;
    private boolean noSelect;

    public SetAntennaConfigCommand() {
        specified = new HashMap<>();
        specified.put("Power", false);
        specified.put("LinkProfileIndex", false);
        specified.put("Tari", false);
        specified.put("DoSelect", false);
        specified.put("NoSelect", false);
    }

    @Override
    public void parseParams(String params) {
        String[] tokens = params.split(",")[0].split("\\.");

        String value = CommandUtils.findValue(tokens, "Power");
        if (!CommandUtils.isBlank(value)) {
            this.power = (short) CommandUtils.parseTyped(value, "short", "");
            specified.put("Power", true);
        }

        value = CommandUtils.findValue(tokens, "LinkProfileIndex");
        if (!CommandUtils.isBlank(value)) {
            this.linkProfileIndex = (short) CommandUtils.parseTyped(value, "short", "");
            specified.put("LinkProfileIndex", true);
        }

        value = CommandUtils.findValue(tokens, "Tari");
        // Tari is parsed as int, while power and link profile index go through "short".
        if (!CommandUtils.isBlank(value)) {
            this.tari = (int) CommandUtils.parseTyped(value, "int", "");
            specified.put("Tari", true);
        }

        // DoSelect and NoSelect take no value: a token starting with the name turns the flag on,
        // and absence sets it false without clearing specified.
        if (CommandUtils.containsPrefix(tokens, "DoSelect")) {
            specified.put("DoSelect", true);
            this.doSelect = true;
        } else {
            doSelect = false;
        }

        if (CommandUtils.containsPrefix(tokens, "NoSelect")) {
            specified.put("NoSelect", true);
            this.noSelect = true;
        } else {
            noSelect = false;
        }
    }

    @Override
    public String buildString() {
        StringBuilder sb = new StringBuilder();
        String tmp;
        sb.append("SetAntennaConfiguration".toLowerCase());

        // Power
        if (specified.get("Power")) {
            tmp = "Power";
            sb.append(" " + ".".concat(tmp).toLowerCase() + " ");
            // Suppose findValue yields 300 for Power and 25000 for Tari, and DoSelect is present.
            // The output is then "setantennaconfiguration .power 300 .tari 25000 .doselect".
            sb.append(this.power);
        }

        // LinkProfileIndex
        if (specified.get("LinkProfileIndex")) {
            tmp = "LinkProfileIndex";
            sb.append(" " + ".".concat(tmp).toLowerCase() + " ");
            sb.append(this.linkProfileIndex);
        }

        // Tari
        if (specified.get("Tari")) {
            tmp = "Tari";
            sb.append(" " + ".".concat(tmp).toLowerCase() + " ");
            sb.append(this.tari);
        }

        // DoSelect
        if (specified.get("DoSelect")) {
            tmp = "DoSelect";
            // Flags print only their lowercased name with no value, and only when they are both
            // marked and true.
            if (this.doSelect)
                sb.append(" " + ".".concat(tmp).toLowerCase());
        }

        // NoSelect
        if (specified.get("NoSelect")) {
            tmp = "NoSelect";
            if (this.noSelect)
                sb.append(" " + ".".concat(tmp).toLowerCase());
        }

        return sb.toString();
    }
}
