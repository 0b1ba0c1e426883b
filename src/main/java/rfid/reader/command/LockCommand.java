package rfid.reader.command;

import java.util.HashMap;
import java.util.Map;

public class LockCommand extends BaseCommand {

    /**
     * Records which optional parameters were given. Every key is seeded false in the constructor
     * because buildString unboxes each lookup, and a missing key would throw NullPointerException.
     */
    private Map<String, Boolean> enabled = new HashMap<String, Boolean>();
    private long password;
    /**
     * The five lock targets are AccessibilityState values, each sent as its getCode().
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
		String[] paramTree = paramName.split("\\.");
		
		// InventoryFieldFilter
		fieldFilter = new InventoryFieldFilter();
		fieldFilter.parse(paramString);
		selectOptions = new SelectOptions();
		selectOptions.parse(paramString);

		// Password
		String password1 = CommandUtils.findValue(paramTree, "Password");
		if (!CommandUtils.isBlank(password1)) {
			// The password is read as hex text, as in KillCommand.
			password = (long) CommandUtils.parseTyped(password1, "long", "Hex");
			enabled.put("Password", true);
		}
		
		// KillPwd
		String killPassword1 = CommandUtils.findValue(paramTree, "KillPwd");
		if (!CommandUtils.isBlank(killPassword1)) {
			killPassword = AccessibilityState.fromCode(killPassword1);
			enabled.put("KillPwd", true);
		}
		
		// AccessPwd
		String accessPassword1 = CommandUtils.findValue(paramTree, "AccessPwd");
		if (!CommandUtils.isBlank(accessPassword1)) {
			accessPassword = AccessibilityState.fromCode(accessPassword1);
			enabled.put("AccessPwd", true);
		}
		
		// EpcMem
		String epcMemLock1 = CommandUtils.findValue(paramTree, "EpcMem");
		if (!CommandUtils.isBlank(epcMemLock1)) {
			epcMemLock = AccessibilityState.fromCode(epcMemLock1);
			enabled.put("EpcMem", true);
		}
		
		// TidMem
		String tidMemLock1 = CommandUtils.findValue(paramTree, "TidMem");
		if (!CommandUtils.isBlank(tidMemLock1)) {
			tidMemLock = AccessibilityState.fromCode(tidMemLock1);
			enabled.put("TidMem", true);
		}
		
		// UserMem
		String userMemLock1 = CommandUtils.findValue(paramTree, "UserMem");
		if (!CommandUtils.isBlank(userMemLock1)) {
			userMemLock = AccessibilityState.fromCode(userMemLock1);
			enabled.put("UserMem", true);
		}
		
		// CriteriaIndex
		String criteriaIndex1 = CommandUtils.findValue(paramTree, "CriteriaIndex");
		if (!CommandUtils.isBlank(criteriaIndex1)) {
			// CriteriaIndex is narrowed to short.
			criteriaIndex = (short) CommandUtils.parseTyped(criteriaIndex1, "short", "");
			enabled.put("CriteriaIndex", true);
		}
	}

    @Override
    public String buildString() {
		StringBuilder sb = new StringBuilder();
		// Output order is fixed: keyword, filter, select options, then password, killpwd,
		// accesspwd, epcmem, tidmem, usermem, criteriaindex. Each name is lower-cased and written
		// as " .name value", e.g. " .password 0A".
		sb.append("Lock".toLowerCase());
		if (null != fieldFilter) {
			sb.append(fieldFilter.toCommandString());
		}
		if (null != selectOptions) {
			sb.append(selectOptions.toParamString());
		}
		if (enabled.get("Password")) {
			sb.append(" " + "." + "Password".toLowerCase() + " ");
			// %02X pads to at least two hex digits, e.g. 0xA prints "0A", and longer values print
			// in full.
			sb.append(String.format("%02X", password));
		}
		if (enabled.get("KillPwd")) {
			sb.append(" " + "." + "KillPwd".toLowerCase() + " ");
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
