/*
 * Turns a comma-separated header line into the column positions of its region-code and name
 * tokens, so later lines can be read by position; getParameterType labels the result as a
 * supported-regions response.
 */
package rfid.reader.command;

import java.util.Arrays;
import java.util.List;

final class SupportedRegionsMetadata extends MetadataMessage {

    public int regionCodeIndex = -1;
    public int nameIndex = -1;

    /**
     * Finds the columns of "RegionCode:" and "Name:"; each stays -1 unless a token matches
     * exactly.
     */
    public static SupportedRegionsMetadata parse(String inputLine) {
        SupportedRegionsMetadata c = new SupportedRegionsMetadata();

        List<String> toks = Arrays.asList(inputLine.split(","));
        // The contains test is only a shortcut: indexOf already gives -1 when no token matches
        // exactly, as with a padded " Name:".
        if (inputLine.contains("RegionCode:")) c.regionCodeIndex = toks.indexOf("RegionCode:");
        if (inputLine.contains("Name:")) c.nameIndex = toks.indexOf("Name:");
        return c;
    }

    @Override
    public final ResponseType getParameterType() {
        return ResponseType.SUPPORTEDREGIONS;
    }
}
