/*
 * Builds the "lock" command text. parseParams splits the line at commas and passes the whole line
 * to the field filter and select options. It looks up the password, five lock states and the
 * criteria index in the dot-separated first part, and stores and marks in the enabled map each
 * value it finds. buildString then writes the name, the filter text, the select text and every
 * marked option in a fixed order, each as " .name value".
 */
package rfid.reader.command;

import java.util.HashMap;
import java.util.Map;

public class LockCommand extends BaseCommand {

    /**
     * Keys must match the literals used in parseParams and buildString; the constructor seeds all
     * seven with false, so unboxing enabled.get never meets null.
     */
    private Map<String, Boolean> enabled = new HashMap<String, Boolean>();
    private long password;
    /**
     * The AccessibilityState fields are read in buildString only when their key is marked, so an
     * unmarked one can stay null.
     */
    private AccessibilityState killPassword;
    private AccessibilityState accessPassword;
    private AccessibilityState epcMemLock;
    private AccessibilityState tidMemLock;
    private AccessibilityState userMemLock;
    private short criteriaIndex;
    public InventoryFieldFilter fieldFilter;
    public SelectOptions selectOptions;
    
    public LockCommand() {
		enabled.put("Password", false);
		enabled.put("KillPwd", false);
		enabled.put("AccessPwd", false);
		enabled.put("EpcMem", false);
		enabled.put("TidMem", false);
		enabled.put("UserMem", false);
		enabled.put("CriteriaIndex", false);
	}

	@Override
	public void parseParams(String paramString) {
		String s[];
		s = paramString.split(",");
		String paramName;

		paramName = s[0];
		// Only the text before the first comma is split on dots and searched for option values.
		String[] paramTree = paramName.split("\\.");
		
		// InventoryFieldFilter
		fieldFilter = new InventoryFieldFilter();
		fieldFilter.parse(paramString);
		selectOptions = new SelectOptions();
		selectOptions.parse(paramString);

		// Password
		String passwordStr = CommandUtils.findValue(paramTree, "Password");
		if (!CommandUtils.isBlank(passwordStr)) {
			password = (long) CommandUtils.parseTyped(passwordStr, "long", "Hex");
			enabled.put("Password", true);
		}
		
		// KillPwd
		String killPasswordStr = CommandUtils.findValue(paramTree, "KillPwd");
		if (!CommandUtils.isBlank(killPasswordStr)) {
			// fromCode turns the raw text into an AccessibilityState; blank text skips both the
			// conversion and the flag.
			killPassword = AccessibilityState.fromCode(killPasswordStr);
			enabled.put("KillPwd", true);
		}
		
		// AccessPwd
		String accessPasswordStr = CommandUtils.findValue(paramTree, "AccessPwd");
		if (!CommandUtils.isBlank(accessPasswordStr)) {
			accessPassword = AccessibilityState.fromCode(accessPasswordStr);
			enabled.put("AccessPwd", true);
		}
		
		// EpcMem
		String epcMemLockStr = CommandUtils.findValue(paramTree, "EpcMem");
		if (!CommandUtils.isBlank(epcMemLockStr)) {
			epcMemLock = AccessibilityState.fromCode(epcMemLockStr);
			enabled.put("EpcMem", true);
		}
		
		// TidMem
		String tidMemLockStr = CommandUtils.findValue(paramTree, "TidMem");
		if (!CommandUtils.isBlank(tidMemLockStr)) {
			tidMemLock = AccessibilityState.fromCode(tidMemLockStr);
			enabled.put("TidMem", true);
		}
		
		// UserMem
		String userMemLockStr = CommandUtils.findValue(paramTree, "UserMem");
		if (!CommandUtils.isBlank(userMemLockStr)) {
			userMemLock = AccessibilityState.fromCode(userMemLockStr);
			enabled.put("UserMem", true);
		}
		
		// CriteriaIndex
		String criteriaIndexStr = CommandUtils.findValue(paramTree, "CriteriaIndex");
		if (!CommandUtils.isBlank(criteriaIndexStr)) {
			// The index is parsed as a short with an empty format argument, while the password
			// above uses the "Hex" format.
			criteriaIndex = (short) CommandUtils.parseTyped(criteriaIndexStr, "short", "");
			enabled.put("CriteriaIndex", true);
		}
	}

    @Override
    public String buildString() {
		StringBuilder sb = new StringBuilder();
		sb.append("Lock".toLowerCase());
		if (null != fieldFilter) {
			sb.append(fieldFilter.toCommandString());
		}
		if (null != selectOptions) {
			sb.append(selectOptions.toParamString());
		}
		if (enabled.get("Password")) {
			sb.append(" " + "." + "Password".toLowerCase() + " ");
			// Example: a password of 0xBEEF is written as " .password BEEF"; the format pads to at
			// least two hex digits.
			sb.append(String.format("%02X", password));
		}
		if (enabled.get("KillPwd")) {
			sb.append(" " + "." + "KillPwd".toLowerCase() + " ");
			// Writes the state's code, not its enum name, after the lowercased option name.
			sb.append(killPassword.getCode());
		}
		if (enabled.get("AccessPwd")) {
			sb.append(" " + "." + "AccessPwd".toLowerCase() + " ");
			sb.append(accessPassword.getCode());
		}
		if (enabled.get("EpcMem")) {
			sb.append(" " + "." + "EpcMem".toLowerCase() + " ");
			sb.append(epcMemLock.getCode());
		}
		if (enabled.get("TidMem")) {
			sb.append(" " + "." + "TidMem".toLowerCase() + " ");
			sb.append(tidMemLock.getCode());
		}
		if (enabled.get("UserMem")) {
			sb.append(" " + "." + "UserMem".toLowerCase() + " ");
			sb.append(userMemLock.getCode());
		}
		if (enabled.get("CriteriaIndex")) {
			sb.append(" " + "." + "CriteriaIndex".toLowerCase() + " ");
			sb.append(criteriaIndex);
		}
		return sb.toString();		
    }
}
