package rfid.reader.command;

public class TagProximityPercent extends BaseResponse {

	/**
	 * The metadata must be a TagProximityPercentMetadata and is kept in the static params field, replaced
	 * on each call. A proximity index of -1 or past the line is skipped.
	 */
	public static TagProximityPercent parse(String s, MetadataMessage params) {
		TagProximityPercent.params = (TagProximityPercentMetadata)params;
		TagProximityPercent r = new TagProximityPercent();
		String[] l = s.split(",", -1);
		String val;
		
		if(-1 != TagProximityPercent.params.proximityIndex && TagProximityPercent.params.proximityIndex < l.length) {
			val = l[TagProximityPercent.params.proximityIndex];
			if (null != val) {
			}
		}
		
		return r;
	}

	@Override
	public ResponseType getResponseType() {
		return ResponseType.TAGPROXIMITYPERCENT;
	}
	
	public static TagProximityPercentMetadata params;
}
