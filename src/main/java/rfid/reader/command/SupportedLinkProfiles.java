/*
 * Reads one comma-separated link profile line. parse stores the metadata and splits the line. For
 * each column whose index is set, it converts the text into a typed value with
 * CommandUtils.parseTyped or with the fromString method of DivideRatio, TagEncoding, AskModulation
 * or SmiMode. The column indexes come from the metadata passed to parse, and every caller shares
 * that metadata through the static field.
 */
package rfid.reader.command;

/**
 * Response for the supported link profiles. Each field is found by a column index held in a
 * SupportedLinkProfilesMetadata.
 */
public class SupportedLinkProfiles extends BaseResponse {

	/**
	 * The metadata must be a SupportedLinkProfilesMetadata, or the cast throws ClassCastException. It is
	 * kept in the static params field and replaced on every call.
	 */
	public static SupportedLinkProfiles parse(String s, MetadataMessage params) {
		SupportedLinkProfiles.params = (SupportedLinkProfilesMetadata)params;
		SupportedLinkProfiles r = new SupportedLinkProfiles();
		// The -1 limit keeps trailing empty columns, so "5,," gives three elements and index 2
		// stays in range as an empty string.
		String[] l = s.split(",", -1);
		String val;
		
		// An index of -1 marks the column as absent; an index at or past the column count is
		// skipped, so it never raises ArrayIndexOutOfBoundsException.
		if(-1 != SupportedLinkProfiles.params.rfModeIndex && SupportedLinkProfiles.params.rfModeIndex < l.length) {
			val = l[SupportedLinkProfiles.params.rfModeIndex];
			if (null != val) {
				// Parsed as a byte with an empty format argument; the int columns below use the
				// same call with "int".
				byte rfModeId = (byte)CommandUtils.parseTyped(val, "byte", "");
			}
		}
		
		if(-1 != SupportedLinkProfiles.params.divideRatioIndex && SupportedLinkProfiles.params.divideRatioIndex < l.length) {
			val = l[SupportedLinkProfiles.params.divideRatioIndex];
			if (null != val) {
				// Enumerated columns go through each type's own fromString instead of parseTyped.
				DivideRatio divideRatio = DivideRatio.fromString(val);
			}
		}
		
		if(-1 != SupportedLinkProfiles.params.bdrIndex && SupportedLinkProfiles.params.bdrIndex < l.length) {
			val = l[SupportedLinkProfiles.params.bdrIndex];
			if (null != val) {
				int bdr = (int)CommandUtils.parseTyped(val, "int", "");
			}
		}
		
		if(-1 != SupportedLinkProfiles.params.mIndex && SupportedLinkProfiles.params.mIndex < l.length) {
			val = l[SupportedLinkProfiles.params.mIndex];
			if (null != val) {
				TagEncoding tagEncoding = TagEncoding.fromString(val);
			}
		}
		
		if(-1 != SupportedLinkProfiles.params.flmIndex && SupportedLinkProfiles.params.flmIndex < l.length) {
			val = l[SupportedLinkProfiles.params.flmIndex];
			if (null != val) {
				AskModulation askModulation = AskModulation.fromString(val);
			}
		}
		
		if(-1 != SupportedLinkProfiles.params.pieIndex && SupportedLinkProfiles.params.pieIndex < l.length) {
			val = l[SupportedLinkProfiles.params.pieIndex];
			if (null != val) {
				int pie = (int)CommandUtils.parseTyped(val, "int", "");
			}
		}
		
		if(-1 != SupportedLinkProfiles.params.minTariIndex && SupportedLinkProfiles.params.minTariIndex < l.length) {
			val = l[SupportedLinkProfiles.params.minTariIndex];
			if (null != val) {
				int minTari = (int)CommandUtils.parseTyped(val, "int", "");
			}
		}
		
		if(-1 != SupportedLinkProfiles.params.maxTariIndex && SupportedLinkProfiles.params.maxTariIndex < l.length) {
			val = l[SupportedLinkProfiles.params.maxTariIndex];
			if (null != val) {
				int maxTari = (int)CommandUtils.parseTyped(val, "int", "");
			}
		}
		
		if(-1 != SupportedLinkProfiles.params.stepTariIndex && SupportedLinkProfiles.params.stepTariIndex < l.length) {
			val = l[SupportedLinkProfiles.params.stepTariIndex];
			if (null != val) {
				int stepTari = (int)CommandUtils.parseTyped(val, "int", "");
			}
		}
		
		if(-1 != SupportedLinkProfiles.params.spectralMaskIndicatorIndex && SupportedLinkProfiles.params.spectralMaskIndicatorIndex < l.length) {
			val = l[SupportedLinkProfiles.params.spectralMaskIndicatorIndex];
			if (null != val) {
				SmiMode smiMode = SmiMode.fromString(val);
			}
		}
		
		if(-1 != SupportedLinkProfiles.params.epcHagtcConformanceIndex && SupportedLinkProfiles.params.epcHagtcConformanceIndex < l.length) {
			val = l[SupportedLinkProfiles.params.epcHagtcConformanceIndex];
			if (null != val) {
				// The conformance column is read as a boolean through parseTyped.
				boolean epcHagtcConformance = (boolean)CommandUtils.parseTyped(val, "boolean", "");
			}
		}
		
		
		return r;
	}

	@Override
	public ResponseType getResponseType() {
		// Tags this object so callers can tell it apart from other BaseResponse kinds.
		return ResponseType.SUPPORTEDLINKPROFILES;
	}
	
	/**
	 * Being static, there is one value for the whole class, not one per response object.
	 */
	public static SupportedLinkProfilesMetadata params;
}
