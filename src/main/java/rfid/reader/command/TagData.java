package rfid.reader.command;

import java.util.ArrayList;
import java.util.List;

public class TagData extends BaseResponse {
	
	public String epc;
	public RawFields[] operations;

	/**
	 * Unlike the other responses, this one keeps its metadata in a local variable, not a static
	 * field.
	 */
	public static TagData parse(String s, MetadataMessage MetadataMessage) {
		TagDataMetadata params = (TagDataMetadata)MetadataMessage;
		TagData r = new TagData();
		// A limit of -1 keeps trailing empty columns, so status columns at the end of the line
		// still exist.
		String[] l = s.split(",", -1);
		String val;
		
		if(-1 != params.epcIdIndex && params.epcIdIndex < l.length) {
			val = l[params.epcIdIndex];
			if (null != val) {
				r.epc = val;
			}
		}
		
		if(-1 != params.firstSeenIndex && params.firstSeenIndex < l.length) {
			val = l[params.firstSeenIndex];
			if (null != val) {
			}
		}
		
		if(-1 != params.lastSeenIndex && params.lastSeenIndex < l.length) {
			val = l[params.lastSeenIndex];
			if (null != val) {
			}
		}
		
		if(-1 != params.pcIndex && params.pcIndex < l.length) {
			val = l[params.pcIndex];
			if (null != val) {
			}
		}
		
		if(-1 != params.rssiIndex && params.rssiIndex < l.length) {
			val = l[params.rssiIndex];
			if (null != val) {
			}
		}
		
		if(-1 != params.phaseIndex && params.phaseIndex < l.length) {
			val = l[params.phaseIndex];
			if (null != val) {
			}
		}
		
		if(-1 != params.channelIndexIndex && params.channelIndexIndex < l.length) {
			val = l[params.channelIndexIndex];
			if (null != val) {
			}
		}
		
		if(-1 != params.tagSeenCountIndex && params.tagSeenCountIndex < l.length) {
			val = l[params.tagSeenCountIndex];
			if (null != val) {
			}
		}
		
		List<RawFields> fbList = new ArrayList<RawFields>();

		// statusIndices and statusNames run in parallel: name k labels the column at
		// statusIndices[k]. Processing stops at the first index beyond the line.
		if (params.statusIndices.length > 0) {
			for (int k = 0; k < params.statusIndices.length; k++) {
				if(params.statusIndices[k] >= l.length){
					break;
				} else {
					RawFields fb = new RawFields();

					// "x:y" gives primary "x" and tertiary "y". A name without a colon sets
					// primary only.
					String[] parts = params.statusNames[k].split(":");
					if (parts.length > 1) { // tertiary
						fb.primary = parts[0];
						fb.tertiary = parts[1];
					} else
					{
						fb.primary = parts[0];
					}
					String value = l[params.statusIndices[k]];
					// An empty status column means success. For read, blockErase, write and
					// blockPermaLock the column after it must exist, since it is read unchecked.
					if(value.length() == 0) {
						fb.secondary = "ok"; // ok
						if (fb.primary.equals("read")) {
							fb.quaternary = l[params.statusIndices[k] + 1]; // quaternary
						} else if (fb.primary.equals("blockErase") || fb.primary.equals("write")) {
							short dataLength = (short)CommandUtils.parseTyped(l[params.statusIndices[k] + 1], "short");
						} else if (fb.primary.equals("blockPermaLock")) {
							String lockBitsState = (String)CommandUtils.parseTyped(l[params.statusIndices[k] + 1], "String");
						}
					} else {
						// A non-empty status is kept as the outcome, and later operations are not
						// examined.
						fb.secondary = value;
						fbList.add(fb);
						break;
					}
					fbList.add(fb);
				}
			}
		}

		// operations stays null, not an empty array, when no status was recorded.
		if(fbList.size() > 0)
			r.operations = fbList.toArray(new RawFields[fbList.size()]);

		return r;
	}

	@Override
	public ResponseType getResponseType() {
		return ResponseType.TAGDATA;
	}
}
