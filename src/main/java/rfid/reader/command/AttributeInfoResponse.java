package rfid.reader.command;

/**
 * <p>AttributeInfoResponse class.</p>
 *
 */
public class AttributeInfoResponse extends BaseResponse {

    /**
     * This field is static and each call replaces it, so all callers share the most recent value.
     */
    public static AttributeInfo params;

    /**
     * <p>parseAttributeInfo.</p>
     *
     * @param responseString a {@link java.lang.String} object.
     * @param meta           a {@link rfid.reader.command.MetadataMessage} object.
     * @return a {@link rfid.reader.command.AttributeInfoResponse} object.
     */
    public static AttributeInfoResponse parseAttributeInfo(String responseString, MetadataMessage meta) {
        // meta must be an AttributeInfo, or the cast throws ClassCastException.
        params = (AttributeInfo) meta;
        AttributeInfoResponse response = new AttributeInfoResponse();
        // The -1 limit keeps trailing empty fields, so "a,b," gives three fields and index 2 stays
        // in range.
        String[] paramSplit = responseString.split(",", -1);

        int index;
        String param;

        //case integral
        index = params.attNumIndex;
        // An index of -1 marks a field absent from this response, and indexes past the last field
        // are skipped too.
        if (-1 != index && index < paramSplit.length) {
            param = paramSplit[index];
            if (param != null) {
                int tag_attnum = (int) CommandUtils.parseTyped(param, "int", "");
            }
        }
        //case Enum
        index = params.typeIndex;
        if (-1 != index && index < paramSplit.length) {
            param = paramSplit[index];

        }
        //case integral
        index = params.propertyValIndex;
        if (-1 != index && index < paramSplit.length) {
            param = paramSplit[index];
            if (param != null) {
                int property_type = (int) CommandUtils.parseTyped(param, "int", "");
            }
        }
        //case integral
        index = params.lengthIndex;
        if (-1 != index && index < paramSplit.length) {
            param = paramSplit[index];
            if (param != null) {
                int length = (int) CommandUtils.parseTyped(param, "int", "");
            }
        }
        //case integral
        index = params.offsetIndex;
        if (-1 != index && index < paramSplit.length) {
            param = paramSplit[index];
            if (param != null) {
                int offset = (int) CommandUtils.parseTyped(param, "int", "");
            }
        }
        //case integral
        index = params.valueIndex;
        if (-1 != index && index < paramSplit.length) {
            param = paramSplit[index];
            if (param != null) {
                int value = (int) CommandUtils.parseTyped(param, "int", "");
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
