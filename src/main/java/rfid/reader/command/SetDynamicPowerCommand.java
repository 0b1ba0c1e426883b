/*
 * Holds enable and disable flags for a lowercase setdynamicpower command. The flags come from the
 * setters or from parseParams, which looks for tokens starting with each name. buildString writes
 * each flag's name only when it is both marked and true.
 */
package rfid.reader.command;

import java.util.HashMap;
import java.util.Map;

public class SetDynamicPowerCommand extends BaseCommand {
    private Map<String, Boolean> specified;
    private boolean enable;
    private boolean disable;

    public SetDynamicPowerCommand() {
        specified = new HashMap<String, Boolean>();
        specified.put("Enable", false);
        specified.put("Disable", false);
    }

    @Override
    public void parseParams(String params) {
        String[] tokens = params.split(",")[0].split("\\.");

        // Absence resets the flag to false but leaves any earlier mark in specified, so a prior
        // setter call still counts as marked.
        if (CommandUtils.containsPrefix(tokens, "Enable")) {
            specified.put("Enable", true);
            this.enable = true;
        } else {
            this.enable = false;
        }

        if (CommandUtils.containsPrefix(tokens, "Disable")) {
            specified.put("Disable", true);
            this.disable = true;
        } else {
            this.disable = false;
        }
    }

    public void setDisable(boolean disable) {
        specified.put("Disable", true);
        this.disable = disable;
    }

    @Override
    public String buildString() {
        StringBuilder sb = new StringBuilder();
        String tmp;
        sb.append("SetDynamicPower".toLowerCase());

        // Enable
        if (specified.get("Enable")) {
            tmp = "Enable";
            // setEnable(false) marks Enable yet prints nothing, so the output stays
            // "setdynamicpower".
            if (this.enable)
                sb.append(" " + ".".concat(tmp).toLowerCase());
        }

        // Disable
        if (specified.get("Disable")) {
            tmp = "Disable";
            if (this.disable)
                sb.append(" " + ".".concat(tmp).toLowerCase());
        }

        return sb.toString();
    }

    public void setEnable(boolean enable) {
        specified.put("Enable", true);
        this.enable = enable;
    }
}
