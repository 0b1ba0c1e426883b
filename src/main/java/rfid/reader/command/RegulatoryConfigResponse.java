/*
 * Fills a regulatory-config response from one comma-separated reply line, taking each field's
 * position from the metadata's index fields; a position of -1 or past the end leaves the member at
 * null or false.
 */
package rfid.reader.command;

/**
 * <p>RegulatoryConfigResponse class.</p>
 *
 */
public class RegulatoryConfigResponse extends BaseResponse {
    
    /**
     * Static, so each parse replaces it and all callers share the last metadata passed in.
     */
    public static RegulatoryConfig params;

    public String regionCode;
    public boolean hoppingConfigurable;
    public String supportedChannels;

    /**
     * <p>parseRegulatoryConfig.</p>
     *
     * @param responseString a {@link java.lang.String} object.
     * @param meta a {@link rfid.reader.command.MetadataMessage} object.
     * @return a {@link rfid.reader.command.RegulatoryConfigResponse} object.
     */
    public static RegulatoryConfigResponse parseRegulatoryConfig(String responseString, MetadataMessage meta) {
        params = (RegulatoryConfig)meta;
        RegulatoryConfigResponse response = new RegulatoryConfigResponse();
        // The -1 limit keeps trailing empty fields so positions stay aligned, for example "US,,"
        // gives three entries.
        String[] paramSplit = responseString.split(",", -1);
        
        int index;
        String param;
        
        //case HEName
        index = params.regionCodeIndex;
        if (-1 != index && index < paramSplit.length) {
            param = paramSplit[index];
            response.regionCode = param;
        }
        //case NameofSwitch
        index = params.hoppingConfigurableIndex;
        if (-1 != index && index < paramSplit.length) {
            param = paramSplit[index];
            if (param != null) {
                // Only the hopping field is converted; the region code and channel list are kept
                // as raw text.
                response.hoppingConfigurable = (boolean)CommandUtils.parseTyped(param, "boolean", "");
            }
        }
        //case HEName
        index = params.supportedChannelsIndex;
        if (-1 != index && index < paramSplit.length) {
            param = paramSplit[index];
            response.supportedChannels = param;
        }
        return response;
    }
    
    /**
     * {@inheritDoc}
     */
    public ResponseType getResponseType() {
        return ResponseType.REGULATORYCONFIG;
    }
}
