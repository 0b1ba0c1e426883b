/*
 * Builds the "inventory" command string from a parameter line. parseParams hands the line to a
 * fresh field filter and a fresh select options object, and buildString appends their text after
 * the command name.
 */
package rfid.reader.command;

import java.util.HashMap;

public class InventoryCommand extends BaseCommand {

    public InventoryFieldFilter fieldFilter;
    public SelectOptions selectOptions;
    
    public InventoryCommand() {
        new HashMap<>();
    }

    @Override
	public void parseParams(String s) {
		String[] params = s.split(",");
		String paramName = params[0];
		String[] paramTree = paramName.split("\\.");
		//InventoryFieldFilter
		fieldFilter = new InventoryFieldFilter();
		// Both parsers get the whole line, not only the text before the first comma.
		fieldFilter.parse(s);
		selectOptions = new SelectOptions();
		selectOptions.parse(s);
    }

    @Override
    public String buildString() {
		StringBuilder sb = new StringBuilder();
		sb.append("Inventory".toLowerCase());
		if (null != fieldFilter) {
			sb.append(fieldFilter.toCommandString());
		}
		if (null != selectOptions) {
			sb.append(selectOptions.toParamString());
		}
		return sb.toString();
    }
}
