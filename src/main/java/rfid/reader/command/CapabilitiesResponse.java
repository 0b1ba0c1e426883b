package rfid.reader.command;

/**
 * <p>CapabilitiesResponse class.</p>
 *
 */
public class CapabilitiesResponse extends BaseResponse {

    public String name;
    public String value;

    /**
     * <p>parseCapabilities.</p>
     *
     * @param responseString a {@link java.lang.String} object.
     * @param meta           a {@link rfid.reader.command.MetadataMessage} object.
     * @return a {@link rfid.reader.command.CapabilitiesResponse} object.
     */
    public static CapabilitiesResponse parseCapabilities(String responseString, MetadataMessage meta) {
        // meta must be a Capabilities, or the cast throws ClassCastException.
        Capabilities params = (Capabilities) meta;
        CapabilitiesResponse response = new CapabilitiesResponse();
        // The -1 limit keeps trailing empty fields, so configured indexes still line up with
        // positions.
        String[] paramSplit = responseString.split(",", -1);

        int index;
        String param;

        //case HEName
        index = params.nameIndex;
        // An index of -1, or one past the last field, is skipped.
        if (-1 != index && index < paramSplit.length) {
            param = paramSplit[index];
            response.name = param;
        }
        //case HEName
        index = params.valueIndex;
        if (-1 != index && index < paramSplit.length) {
            param = paramSplit[index];
            response.value = param;
        }
        return response;
    }

    /**
     * {@inheritDoc}
     */
    public ResponseType getResponseType() {
        return ResponseType.CAPABILITIES;
    }
}
