/*
 * Report configuration command whose only argument is an inventory field filter. parseParams
 * builds a fresh filter from the whole parameter string, and buildString emits "setreportconfig"
 * followed by the filter's own text when a filter is set.
 */
package rfid.reader.command;

import java.util.HashMap;
import java.util.Map;

public class SetReportConfig extends BaseCommand {

	// Arguments
	public InventoryFieldFilter fieldFilter;

	@Override
	public String buildString() {
		StringBuilder sb = new StringBuilder();

		sb.append("SetReportConfig".toLowerCase());
		if (fieldFilter != null) {
			sb.append(fieldFilter.toCommandString());
		}

		return sb.toString();
	}

	@Override
	public void parseParams(String str) {
		// Split the parameter string in to prefix and arguments
		String[] tokens = str.split(",");
		String prefixStr = tokens[0];

		tokens = prefixStr.split("\\.");

		fieldFilter = new InventoryFieldFilter();
		fieldFilter.parse(str);

	}

	private Map<String, Boolean> presentFlags = new HashMap<String, Boolean>();
}
