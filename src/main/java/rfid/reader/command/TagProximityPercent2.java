package rfid.reader.command;

import java.util.Arrays;
import java.util.List;

/**
 * Holds the column index of the "Proximitypercent:" header; it stays -1 unless a token equals that
 * text exactly.
 */
final class TagProximityPercent2 extends MetadataMessage {
	
	// Proximity percent attributes
	public int proximityIndex = -1;
	
	public static TagProximityPercent2 parse(String str) {
		TagProximityPercent2 result = new TagProximityPercent2();
		
		// Proximity percent attributes
		String[] tokens = str.split(",");
		List<String> list = Arrays.asList(tokens);
		if(str.contains("Proximitypercent:"))
			result.proximityIndex = list.indexOf("Proximitypercent:");
		
		
		return result;
	}

	@Override
	public final ResponseType getParameterType() {
		return ResponseType.TAGPROXIMITYPERCENT;
	}

}
