/*
 * Holds regulatory settings (region, hopping on and off flags, and enabled channels) parsed from
 * the dotted segment before the first comma, and renders a lowercase setregulatory command. Region
 * and enabled channels stay raw strings, while the hopping flags take no value and are set by a
 * token starting with their name. buildString writes only marked settings, in the order region,
 * hoppingon, hoppingoff, enabledchannels.
 */
package rfid.reader.command;

import java.util.HashMap;
import java.util.Map;

public class SetRegulatoryCommand extends BaseCommand {
    private Map<String, Boolean> specified;
    private String region;
    private boolean hoppingOn;
    private boolean hoppingOff;
    private String enabledChannels;

    public SetRegulatoryCommand() {
        // All four lowercase keys must be pre-filled, since buildString unboxes each lookup.
        specified = new HashMap<>();
        specified.put("region", false);
        specified.put("hoppingon", false);
        specified.put("hoppingoff", false);
        specified.put("enabledchannels", false);
    }

    @Override
    public void parseParams(String params) {
        String[] tokens = params.split(",")[0].split("\\.");

        String value = CommandUtils.findValue(tokens, "region");
        if (!CommandUtils.isBlank(value)) {
            this.region = value;
            specified.put("region", true);
        }

        if (CommandUtils.containsPrefix(tokens, "hoppingon")) {
            specified.put("hoppingon", true);
            this.hoppingOn = true;
        } else {
            // A missing flag resets to false but keeps its earlier mark, and a flag prints only
            // when it is both marked and true.
            this.hoppingOn = false;
        }

        if (CommandUtils.containsPrefix(tokens, "hoppingoff")) {
            specified.put("hoppingoff", true);
            this.hoppingOff = true;
        } else {
            this.hoppingOff = false;
        }

        value = CommandUtils.findValue(tokens, "enabledchannels");
        if (!CommandUtils.isBlank(value)) {
            this.enabledChannels = value;
            specified.put("enabledchannels", true);
        }
    }

    @Override
    public String buildString() {
        StringBuilder sb = new StringBuilder();
        String tmp;
        sb.append("SetRegulatory".toLowerCase());

        // region
        if (specified.get("region")) {
            tmp = "region";
            sb.append(" " + ".".concat(tmp).toLowerCase() + " ");
            sb.append(this.region);
        }

        // hoppingon
        if (specified.get("hoppingon")) {
            tmp = "hoppingon";
            if (this.hoppingOn)
                sb.append(" " + ".".concat(tmp).toLowerCase());
        }

        // hoppingoff
        if (specified.get("hoppingoff")) {
            tmp = "hoppingoff";
            if (this.hoppingOff)
                sb.append(" " + ".".concat(tmp).toLowerCase());
        }

        // enabledchannels
        if (specified.get("enabledchannels")) {
            tmp = "enabledchannels";
            sb.append(" " + ".".concat(tmp).toLowerCase() + " ");
            // With region R and channels C marked and no hopping flags, the output is
            // "setregulatory .region R .enabledchannels C".
            sb.append(this.enabledChannels);
        }

        return sb.toString();
    }
}
