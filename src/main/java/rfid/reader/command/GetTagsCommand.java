/*
 * Builds the bare reader command text "gettags"; nothing from the parameter line reaches the
 * output.
 */
package rfid.reader.command;

import java.util.HashMap;

public class GetTagsCommand extends BaseCommand{
	
	public GetTagsCommand() {
		new HashMap<>();
	}
	
	@Override
	public void parseParams(String paramString) {
		String s[];
		s = paramString.split(",");
		String paramName;
		
		paramName = s[0];
		String[] paramTree = paramName.split("\\."); 
	}
	
	@Override
	public String buildString() {
		StringBuilder sb = new StringBuilder();
		// Command names are lowercased before they are sent, so "GetTags" becomes "gettags".
		sb.append("GetTags".toLowerCase());
		return sb.toString();
	}
}
