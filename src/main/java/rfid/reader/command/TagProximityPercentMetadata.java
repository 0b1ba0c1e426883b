/*
 * Splits a comma-separated header line to find the proximity-percent column, and labels the result
 * as a tag-proximity-percent response.
 */
package rfid.reader.command;

import java.util.Arrays;
import java.util.List;

/**
 * Holds the column index of the "Proximitypercent:" header; it stays -1 unless a token equals that
 * text exactly.
 */
final class TagProximityPercentMetadata extends MetadataMessage {
	
	// Proximity percent attributes
	public int proximityIndex = -1;
	
	public static TagProximityPercentMetadata parse(String str) {
		TagProximityPercentMetadata result = new TagProximityPercentMetadata();
		
		// Proximity percent attributes
		String[] tokens = str.split(",");
		List<String> list = Arrays.asList(tokens);
		// Only the first exact token counts; a padded or repeated token does not move the index
		// past its first exact occurrence.
		if(str.contains("Proximitypercent:"))
			result.proximityIndex = list.indexOf("Proximitypercent:");
		
		
		return result;
	}

	@Override
	public final ResponseType getParameterType() {
		return ResponseType.TAGPROXIMITYPERCENT;
	}

}
