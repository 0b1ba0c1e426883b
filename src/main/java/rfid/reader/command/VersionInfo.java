package rfid.reader.command;

public class VersionInfo extends BaseResponse {
    public static VersionInfo parse(String line, MetadataMessage params) {
        // params must be a VersionInfoMetadata or this cast throws; the static field then holds the last
        // layout for every caller.
        indices = (VersionInfoMetadata) params;

        VersionInfo vi = new VersionInfo();

        // Limit -1 keeps trailing empty fields, so a column at the end still has an index.
        String[] parts = line.split(",", -1);

        if (-1 != indices.deviceIndex && indices.deviceIndex < parts.length) {
            vi.deviceType = parts[indices.deviceIndex];
        }

        if (-1 != indices.versionIndex && indices.versionIndex < parts.length) {
            vi.version = parts[indices.versionIndex];
        }

        return vi;
    }

    public static VersionInfoMetadata indices;

    public String deviceType;
    public String version;

    @Override
    public ResponseType getResponseType() {
        return ResponseType.VERSIONINFO;
    }
}
