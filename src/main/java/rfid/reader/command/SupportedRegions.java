package rfid.reader.command;

public class SupportedRegions extends BaseResponse {

	/**
	 * The metadata must be a SupportedRegionsMetadata and is kept in the static params field, replaced on
	 * each call. Columns with index -1 or beyond the line are skipped.
	 */
	public static SupportedRegions parse(String s, MetadataMessage params) {
		SupportedRegions.params = (SupportedRegionsMetadata)params;
		SupportedRegions r = new SupportedRegions();
		// A limit of -1 keeps trailing empty columns so indices line up.
		String[] l = s.split(",", -1);
		String val;
		
		if(-1 != SupportedRegions.params.regionCodeIndex && SupportedRegions.params.regionCodeIndex < l.length) {
			val = l[SupportedRegions.params.regionCodeIndex];
			if (null != val) {
			}
		}
		
		if(-1 != SupportedRegions.params.nameIndex && SupportedRegions.params.nameIndex < l.length) {
			val = l[SupportedRegions.params.nameIndex];
			if (null != val) {
			}
		}
		
		return r;
	}

	@Override
	public ResponseType getResponseType() {
		return ResponseType.SUPPORTEDREGIONS;
	}
	
	public static SupportedRegionsMetadata params;
}
