/*
 * Parses a tag-data header line once into column positions, splitting it on commas. A reader of
 * later lines can then pick fields by index. Each fixed tag attribute gets one index, or -1 when
 * it is absent. Recognized status tokens are collected in header order into two parallel arrays of
 * names and positions. For example, a header with writeStatus: at column 5 and lockStatus: at
 * column 9 gives the names {write, lock} and the indices {5, 9}.
 */
package rfid.reader.command;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Records the column position of each tag-info header token in a comma-separated header line, plus
 * the position of each recognized status column.
 */
final class TagDataMetadata extends MetadataMessage {

	// Tag Info attributes
	public int epcIdIndex = -1;
	public int firstSeenIndex = -1;
	public int lastSeenIndex = -1;
	public int pcIndex = -1;
	public int rssiIndex = -1;
	public int phaseIndex = -1;
	public int channelIndexIndex = -1;
	public int tagSeenCountIndex = -1;

	// Status attributes
	public String[] statusNames;
	/**
	 * Parallel to statusNames: entry k of both arrays describes the same column.
	 */
	public Integer[] statusIndices;

	/**
	 * Throws on a null line. An empty line splits into one empty token, so every index stays -1
	 * and both status arrays come back empty.
	 */
	public static TagDataMetadata parse(String str) {
		TagDataMetadata result = new TagDataMetadata();

		// Tag Info attributes
		String[] tokens = str.split(",");
		List<String> list = Arrays.asList(tokens);
		// indexOf returns the first exact match, so a repeated token reports its leftmost column.
		// A token that only contains the text, such as " PC:" with a space, leaves -1.
		if (str.contains("EPCId:"))
			result.epcIdIndex = list.indexOf("EPCId:");
		if (str.contains("Firstseentime:"))
			result.firstSeenIndex = list.indexOf("Firstseentime:");
		if (str.contains("Lastseentime:"))
			result.lastSeenIndex = list.indexOf("Lastseentime:");
		if (str.contains("PC:"))
			result.pcIndex = list.indexOf("PC:");
		if (str.contains("RSSI:"))
			result.rssiIndex = list.indexOf("RSSI:");
		if (str.contains("Phase:"))
			result.phaseIndex = list.indexOf("Phase:");
		if (str.contains("ChannelIndex:"))
			result.channelIndexIndex = list.indexOf("ChannelIndex:");
		if (str.contains("TagSeenCount:"))
			result.tagSeenCountIndex = list.indexOf("TagSeenCount:");

		// Status attributes
		List<String> statusNameList = new ArrayList<String>();
		List<Integer> statusIndexList = new ArrayList<Integer>();

		// Tokens are visited left to right, so both lists keep header order. Each matching case
		// adds its position and its name together, which keeps the two lists the same length.
		for (int i = 0; i < tokens.length; i++) {
			if (!tokens[i].contains("Status:")) {
				continue;
			}

			// The status name is the token without its trailing "Status:"
			String statusName = null;
			// Only the exact tokens listed here count; other tokens containing "Status:" are
			// skipped. The 7 removed characters are "Status:", so "lockStatus:" yields "lock".
			switch (tokens[i]) {
			case "writeStatus:":
				statusIndexList.add(i);
				statusName = tokens[i].substring(0, tokens[i].length() - 7);
				break;
			case "readStatus:":
				statusIndexList.add(i);
				statusName = tokens[i].substring(0, tokens[i].length() - 7);
				// Precondition: "readStatus:" must not be the last token, or tokens[i + 1] is out
				// of bounds. For example, "readStatus:,3" gives "read:3".
				statusName += ":" + tokens[i + 1];
				break;
			case "lockStatus:":
				statusIndexList.add(i);
				statusName = tokens[i].substring(0, tokens[i].length() - 7);
				break;
			case "killStatus:":
				statusIndexList.add(i);
				statusName = tokens[i].substring(0, tokens[i].length() - 7);
				break;
			case "blockPermaLockStatus:":
				statusIndexList.add(i);
				statusName = tokens[i].substring(0, tokens[i].length() - 7);
				break;
			case "blockEraseStatus:":
				statusIndexList.add(i);
				statusName = tokens[i].substring(0, tokens[i].length() - 7);
			default:
				break;
			}

			// statusName stays null for tokens that contain "Status:" but match no case, so
			// neither list grows for them.
			if (statusName != null) {
				statusNameList.add(statusName);
			}
		}

		// Both arrays are always assigned, and are empty rather than null when the header has no
		// recognized status column.
		result.statusNames = statusNameList.toArray(new String[statusNameList.size()]);
		result.statusIndices = statusIndexList.toArray(new Integer[statusIndexList.size()]);

		return result;
	}

	@Override
	public final ResponseType getParameterType() {
		return ResponseType.TAGDATA;
	}

}
