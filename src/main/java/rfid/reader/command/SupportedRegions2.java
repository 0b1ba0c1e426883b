package rfid.reader.command;

import java.util.Arrays;
import java.util.List;

final class SupportedRegions2 extends MetadataMessage {

    public int regionCodeIndex = -1;
    public int nameIndex = -1;

    /**
     * Finds the columns of "RegionCode:" and "Name:"; each stays -1 unless a token matches
     * exactly.
     */
    public static SupportedRegions2 parse(String inputLine) {
        SupportedRegions2 c = new SupportedRegions2();

        List<String> toks = Arrays.asList(inputLine.split(","));
        if (inputLine.contains("RegionCode:")) c.regionCodeIndex = toks.indexOf("RegionCode:");
        if (inputLine.contains("Name:")) c.nameIndex = toks.indexOf("Name:");
        return c;
    }

    @Override
    public final ResponseType getParameterType() {
        return ResponseType.SUPPORTEDREGIONS;
    }
}
