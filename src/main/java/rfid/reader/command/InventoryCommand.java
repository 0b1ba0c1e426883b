package rfid.reader.command;

import java.util.HashMap;

public class InventoryCommand extends BaseCommand {

    public InventoryFieldFilter selectParams;
    public SelectOptions queryParams;
    
    public InventoryCommand() {
        new HashMap<>();
    }

    @Override
	public void parseParams(String s) {
		// Filter and select options each parse the whole parameter string, not just the first
		// comma field.
		String[] params = s.split(",");
		String paramName = params[0];
		String[] paramTree = paramName.split("\\.");
		//InventoryFieldFilter
		selectParams = new InventoryFieldFilter();
		selectParams.parse(s);
		queryParams = new SelectOptions();
		queryParams.parse(s);
    }

    @Override
    public String buildString() {
		// Filter text comes before select options. Each is left out until parseParams has created
		// it.
		StringBuilder sb = new StringBuilder();
		sb.append("Inventory".toLowerCase());
		if (null != selectParams) {
			sb.append(selectParams.toCommandString());
		}
		if (null != queryParams) {
			sb.append(queryParams.toParamString());
		}
		return sb.toString();
    }
}
