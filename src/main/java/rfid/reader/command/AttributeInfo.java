/*
 * Locates attribute-info column labels in a comma-separated header line so later rows can be read
 * by position. parse stores each label's zero-based token index, or leaves -1, and
 * getParameterType tags the result ATTRIBUTEINFO.
 */
package rfid.reader.command;

import java.util.Arrays;
import java.util.List;

final class AttributeInfo extends MetadataMessage {

    public int attNumIndex = -1;
    public int typeIndex = -1;
    public int propertyValIndex = -1;
    public int lengthIndex = -1;
    public int offsetIndex = -1;
    public int valueIndex = -1;

    public static AttributeInfo parse(String inputLine) {
        AttributeInfo c = new AttributeInfo();

        List<String> toks = Arrays.asList(inputLine.split(","));
        // Example: "AttNum:,Type:,Value:" gives attNumIndex 0, typeIndex 1 and valueIndex 2. A
        // label found only inside a longer token still stays -1, because indexOf compares whole
        // tokens.
        if (inputLine.contains("AttNum:")) c.attNumIndex = toks.indexOf("AttNum:");
        if (inputLine.contains("Type:")) c.typeIndex = toks.indexOf("Type:");
        if (inputLine.contains("propertyVal:")) c.propertyValIndex = toks.indexOf("propertyVal:");
        if (inputLine.contains("Length:")) c.lengthIndex = toks.indexOf("Length:");
        if (inputLine.contains("Offset:")) c.offsetIndex = toks.indexOf("Offset:");
        if (inputLine.contains("Value:")) c.valueIndex = toks.indexOf("Value:");
        return c;
    }

    @Override
    public final ResponseType getParameterType() {
        return ResponseType.ATTRIBUTEINFO;
    }
}
