/*
 * Finds the column positions of the Name: and Value: labels in a comma-separated header line. Each
 * index stays -1 unless a token equals the label exactly, and getParameterType marks the result
 * CAPABILITIES.
 */
package rfid.reader.command;

import java.util.Arrays;
import java.util.List;

final class Capabilities extends MetadataMessage {
    public int nameIndex = -1;
    public int valueIndex = -1;

    public static Capabilities parse(String inputLine) {
        Capabilities c = new Capabilities();

        List<String> toks = Arrays.asList(inputLine.split(","));
        if (inputLine.contains("Name:")) c.nameIndex = toks.indexOf("Name:");
        if (inputLine.contains("Value:")) c.valueIndex = toks.indexOf("Value:");
        return c;
    }

    @Override
    public final ResponseType getParameterType() {
        return ResponseType.CAPABILITIES;
    }

}
