/*
 * Builds an attribute-info response from one comma-separated reply line, using the index fields of
 * the metadata object to pick which field fills each member. Each member is read on its own, and
 * an index of -1 or one past the end of the split leaves that member at its default of 0 or null.
 */
package rfid.reader.command;

/**
 * <p>AttributeInfoResponse class.</p>
 *
 */
public class AttributeInfoResponse extends BaseResponse {

    /**
     * Static, so every call overwrites it with the latest metadata, and all instances and threads
     * see the same value.
     */
    public static AttributeInfo params;

    public int attNum;
    public String type;
    public int propertyVal;
    public int length;
    public int offset;
    public int value;

    /**
     * <p>parseAttributeInfo.</p>
     *
     * @param responseString a {@link java.lang.String} object.
     * @param meta           a {@link rfid.reader.command.MetadataMessage} object.
     * @return a {@link rfid.reader.command.AttributeInfoResponse} object.
     */
    public static AttributeInfoResponse parseAttributeInfo(String responseString, MetadataMessage meta) {
        params = (AttributeInfo) meta;
        AttributeInfoResponse response = new AttributeInfoResponse();
        // A limit of -1 keeps trailing empty fields, so "5,,," splits into four entries and the
        // indexes still line up with their positions.
        String[] paramSplit = responseString.split(",", -1);

        int index;
        String param;

        //case integral
        index = params.attNumIndex;
        if (-1 != index && index < paramSplit.length) {
            param = paramSplit[index];
            if (param != null) {
                response.attNum = (int) CommandUtils.parseTyped(param, "int", "");
            }
        }
        //case Enum
        index = params.typeIndex;
        if (-1 != index && index < paramSplit.length) {
            param = paramSplit[index];
            // The type text is stored as is, with no parsing or enum lookup, so an empty field
            // gives an empty string.
            response.type = param;
        }
        //case integral
        index = params.propertyValIndex;
        if (-1 != index && index < paramSplit.length) {
            param = paramSplit[index];
            if (param != null) {
                response.propertyVal = (int) CommandUtils.parseTyped(param, "int", "");
            }
        }
        //case integral
        index = params.lengthIndex;
        if (-1 != index && index < paramSplit.length) {
            param = paramSplit[index];
            if (param != null) {
                response.length = (int) CommandUtils.parseTyped(param, "int", "");
            }
        }
        //case integral
        index = params.offsetIndex;
        if (-1 != index && index < paramSplit.length) {
            param = paramSplit[index];
            if (param != null) {
                response.offset = (int) CommandUtils.parseTyped(param, "int", "");
            }
        }
        //case integral
        index = params.valueIndex;
        if (-1 != index && index < paramSplit.length) {
            param = paramSplit[index];
            if (param != null) {
                response.value = (int) CommandUtils.parseTyped(param, "int", "");
            }
        }
        return response;
    }

    /**
     * {@inheritDoc}
     */
    public ResponseType getResponseType() {
        return ResponseType.ATTRIBUTEINFO;
    }
}
