/*
 * Finds where the RegionCode:, HoppingConfigurable: and SupportedChannels: labels sit in a
 * comma-separated regulatory header line. Each exact token's zero-based index is stored, or -1 if
 * absent, and getParameterType tags the result REGULATORYCONFIG.
 */
package rfid.reader.command;

import java.util.Arrays;
import java.util.List;

final class RegulatoryConfig extends MetadataMessage {
    public int regionCodeIndex = -1;
    public int hoppingConfigurableIndex = -1;
    public int supportedChannelsIndex = -1;

    public static RegulatoryConfig parse(String inputLine) {
        RegulatoryConfig c = new RegulatoryConfig();

        // split without a limit drops trailing empty tokens, which cannot move the index of a
        // label that is present.
        List<String> toks = Arrays.asList(inputLine.split(","));
        if (inputLine.contains("RegionCode:")) c.regionCodeIndex = toks.indexOf("RegionCode:");
        if (inputLine.contains("HoppingConfigurable:")) c.hoppingConfigurableIndex = toks.indexOf("HoppingConfigurable:");
        if (inputLine.contains("SupportedChannels:")) c.supportedChannelsIndex = toks.indexOf("SupportedChannels:");
        return c;
    }

    @Override
    public final ResponseType getParameterType() {
        return ResponseType.REGULATORYCONFIG;
    }
}
