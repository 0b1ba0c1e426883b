/*
 * Command with no parameters; its text form is the single lowercase word abort, and parsing keeps
 * nothing from the message.
 */
package rfid.reader.command;

import java.util.HashMap;
import java.util.Map;

public class AbortCommand extends BaseCommand {

	public AbortCommand() {
		Map<String, Boolean> flags = new HashMap<String, Boolean>();
	}

	@Override
	public void parseParams(String message) {
		String[] params = message.split(",")[0].split("\\.");

	}

	@Override
	public String buildString() {
		StringBuilder sb = new StringBuilder();

		sb.append("abort".toLowerCase());

		return sb.toString();
	}

}
