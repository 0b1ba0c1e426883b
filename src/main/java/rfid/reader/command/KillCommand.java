/*
 * Builds the "kill" command text. parseParams fills the filter and select options from the whole
 * line and reads the password and criteria index from its dotted first part. buildString then
 * writes the name, the filter text, the select text and each option that parseParams marked as
 * present.
 */
package rfid.reader.command;

import java.util.HashMap;
import java.util.Map;

public class KillCommand extends BaseCommand {

    /**
     * Records which optional values are present; the constructor seeds every key with false, so
     * unboxing enabled.get in buildString never meets null.
     */
    private Map<String, Boolean> enabled = new HashMap<String, Boolean>();
    private long password;
    private short criteriaIndex;
    public InventoryFieldFilter fieldFilter;
    public SelectOptions selectOptions;
    
    
	public KillCommand() {
		enabled.put("Password", false);
		enabled.put("CriteriaIndex", false);
	}

	@Override
	public void parseParams(String paramString) {
		String s[];
		s = paramString.split(",");
		String paramName;

		paramName = s[0];
		String[] paramTree = paramName.split("\\.");

		// InventoryFieldFilter
		fieldFilter = new InventoryFieldFilter();
		fieldFilter.parse(paramString);
		selectOptions = new SelectOptions();
		selectOptions.parse(paramString);
		
		// Password
		String passwordStr = CommandUtils.findValue(paramTree, "Password");
		if (!CommandUtils.isBlank(passwordStr)) {
			// The password is read as hex, and only a non-blank value updates the field and its
			// flag.
			password = (long) CommandUtils.parseTyped(passwordStr, "long", "Hex");
			enabled.put("Password", true);
		}
		
		// CriteriaIndex
		String criteriaIndexStr = CommandUtils.findValue(paramTree, "CriteriaIndex");
		if (!CommandUtils.isBlank(criteriaIndexStr)) {
			criteriaIndex = (short) CommandUtils.parseTyped(criteriaIndexStr, "short", "");
			enabled.put("CriteriaIndex", true);
		}
	}

    @Override
    public String buildString() {
		StringBuilder sb = new StringBuilder();
		sb.append("Kill".toLowerCase());
		if (null != fieldFilter) {
			sb.append(fieldFilter.toCommandString());
		}
		if (null != selectOptions) {
			sb.append(selectOptions.toParamString());
		}
		if (enabled.get("Password")) {
			sb.append(" " + "." + "Password".toLowerCase() + " ");
			// %02X prints uppercase hex at least two digits wide, so 5 becomes "05" and 0x1A2B
			// becomes "1A2B".
			sb.append(String.format("%02X", password));
		}
		if (enabled.get("CriteriaIndex")) {
			sb.append(" " + "." + "CriteriaIndex".toLowerCase() + " ");
			sb.append(criteriaIndex);
		}
		return sb.toString();		
    }
}
