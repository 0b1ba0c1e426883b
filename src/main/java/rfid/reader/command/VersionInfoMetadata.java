/*
 * Reads a comma-separated header line once to learn which columns hold the device and version
 * values, and labels the result as a version-info response.
 */
package rfid.reader.command;

import java.util.Arrays;
import java.util.List;

/**
 * Column positions of the "Device:" and "Version:" header tokens; each stays -1 unless a token
 * matches exactly.
 */
final class VersionInfoMetadata extends MetadataMessage {

	// Version attributes
	public int deviceIndex = -1;
	public int versionIndex = -1;


	public static VersionInfoMetadata parse(String str) {
		VersionInfoMetadata result = new VersionInfoMetadata();

		// Version attributes
		String[] tokens = str.split(",");
		List<String> list = Arrays.asList(tokens);
		// If a token repeats, indexOf reports its leftmost column.
		if (str.contains("Device:"))
			result.deviceIndex = list.indexOf("Device:");
		if (str.contains("Version:"))
			result.versionIndex = list.indexOf("Version:");

		return result;
	}

	@Override
	public final ResponseType getParameterType() {
		return ResponseType.VERSIONINFO;
	}

}
