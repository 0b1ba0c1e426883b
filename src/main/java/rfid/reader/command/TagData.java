/*
 * Turns one comma-separated tag report into a TagData. parse reads the EPC from its column and
 * then walks the status columns named in the metadata. It builds one OperationResult per operation
 * until a failure status or the end of the line. Unlike some other responses, the metadata is kept
 * in a local and not stored.
 */
package rfid.reader.command;

import java.util.ArrayList;
import java.util.List;

public class TagData extends BaseResponse {
	
	public String epc;
	public OperationResult[] operations;

	public static TagData parse(String s, MetadataMessage metadata) {
		TagDataMetadata params = (TagDataMetadata)metadata;
		TagData r = new TagData();
		// The -1 limit keeps trailing empty columns, which matters because an empty status column
		// means success.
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
		
		List<OperationResult> opResults = new ArrayList<OperationResult>();

		if (params.statusIndices.length > 0) {
			for (int k = 0; k < params.statusIndices.length; k++) {
				// A status index at or past the column count ends the walk, so the operations
				// after it are dropped too.
				if(params.statusIndices[k] >= l.length){
					break;
				} else {
					OperationResult opResult = new OperationResult();

					// "x:y" gives operation "x" and bank "y". A name without a colon sets
					// operation only.
					String[] parts = params.statusNames[k].split(":");
					if (parts.length > 1) {
						opResult.operation = parts[0];
						opResult.bank = parts[1];
					} else
					{
						opResult.operation = parts[0];
					}
					String value = l[params.statusIndices[k]];
					// Empty status text means success; the following column carries the result,
					// which is kept as opResult.data only for "read".
					if(value.length() == 0) {
						opResult.status = "ok";
						if (opResult.operation.equals("read")) {
							opResult.data = l[params.statusIndices[k] + 1];
						} else if (opResult.operation.equals("blockErase") || opResult.operation.equals("write")) {
							short dataLength = (short)CommandUtils.parseTyped(l[params.statusIndices[k] + 1], "short");
						} else if (opResult.operation.equals("blockPermaLock")) {
							String lockBitsState = (String)CommandUtils.parseTyped(l[params.statusIndices[k] + 1], "String");
						}
					} else {
						// A non-empty status is stored as the failure text, added once, and ends
						// the loop. Example: statuses "", "x", "" give two results, "ok" then "x".
						opResult.status = value;
						opResults.add(opResult);
						break;
					}
					opResults.add(opResult);
				}
			}
		}

		// With no results, operations stays null rather than becoming an empty array.
		if(opResults.size() > 0)
			r.operations = opResults.toArray(new OperationResult[opResults.size()]);

		return r;
	}

	@Override
	public ResponseType getResponseType() {
		return ResponseType.TAGDATA;
	}
}
