/*
 * Tag write command. parseParams fills an inventory field filter and select options from the whole
 * parameter string. It then reads password, memory bank, offset, hex data, a block-write switch
 * and a criteria index from the dotted part before the first comma. buildString emits "write",
 * then the filter text, then the select options, then each seen option as a lowercase " .name
 * [value]" fragment. presentFlags records which options parse saw, so only those are written.
 */
package rfid.reader.command;

import java.util.HashMap;
import java.util.Map;

public class WriteCommand extends BaseCommand {

	// Arguments
	private long password;
	private MemoryBank bank;
	private short offset;
	private byte[] data;
	private boolean doBlockWrite;
	private short criteriaIndex;
	public InventoryFieldFilter fieldFilter;
	public SelectOptions selectOptions;
	/**
	 * Keys not seeded here would make the == true checks in buildString throw on a null value.
	 */
	private Map<String, Boolean> presentFlags = new HashMap<String, Boolean>();
	{
		Boolean value = false;
		presentFlags.put("Password", value);
		presentFlags.put("Bank", value);
		presentFlags.put("Offset", value);
		presentFlags.put("Data", value);
		presentFlags.put("DoBlockWrite", value);
		presentFlags.put("CriteriaIndex", value);
	}

	@Override
	public void parseParams(String str) {
		// Split the parameter string in to prefix and arguments
		String[] tokens = str.split(",");
		String prefixStr = tokens[0];

		tokens = prefixStr.split("\\.");

		// fieldFilter
		fieldFilter = new InventoryFieldFilter();
		// The filter and select options get the full string, commas included, and each does its
		// own splitting. Both are replaced on every call.
		fieldFilter.parse(str);

		// selectOptions
		selectOptions = new SelectOptions();
		selectOptions.parse(str);

		// password
		String passwordStr = CommandUtils.findValue(tokens, "Password");
		if (!CommandUtils.isBlank(passwordStr)) {
			// Parsed as hex and written back with %02X, so hex 1A2B round-trips as "1A2B" and 5
			// becomes "05".
			password = (long) CommandUtils.parseTyped(passwordStr, "long", "Hex");
			presentFlags.put("Password", true);
		}

		// bank
		String bankStr = CommandUtils.findValue(tokens, "Bank");
		if (!CommandUtils.isBlank(bankStr)) {
			bank = MemoryBank.fromString(bankStr);
			presentFlags.put("Bank", true);
		}

		// offset
		String offsetStr = CommandUtils.findValue(tokens, "Offset");
		if (!CommandUtils.isBlank(offsetStr)) {
			offset = (short) CommandUtils.parseTyped(offsetStr, "short", "");
			presentFlags.put("Offset", true);
		}

		// data
		String dataStr = CommandUtils.findValue(tokens, "Data");
		if (!CommandUtils.isBlank(dataStr)) {
			// Hex text becomes a byte array through parseValue, and formatValue with the same type
			// and format turns it back to hex on output.
			data = (byte[]) CommandUtils.parseValue(dataStr, "byteArray", "Hex");
			presentFlags.put("Data", true);
		}

		// doBlockWrite
		if (CommandUtils.containsPrefix(tokens, "DoBlockWrite")) {
			presentFlags.put("DoBlockWrite", true);
			doBlockWrite = true;
		} else {
			doBlockWrite = false;
		}

		// criteriaIndex
		String criteriaIndexStr = CommandUtils.findValue(tokens, "CriteriaIndex");
		if (!CommandUtils.isBlank(criteriaIndexStr)) {
			criteriaIndex = (short) CommandUtils.parseTyped(criteriaIndexStr, "short", "");
			presentFlags.put("CriteriaIndex", true);
		}

	}

	@Override
	public String buildString() {
		StringBuilder sb = new StringBuilder();

		sb.append("Write".toLowerCase());
		if (fieldFilter != null) {
			 sb.append(fieldFilter.toCommandString());
		}
		if (selectOptions != null)
			sb.append(selectOptions.toParamString());

		if (presentFlags.get("Password") == true) {// Adding Password to parameters
			sb.append(" ");
			sb.append(".");
			sb.append("Password".toLowerCase());
			sb.append(" ");
			// The long prints in uppercase hex, padded to at least two digits.
			sb.append(String.format("%02X", password));
		}

		if (presentFlags.get("Bank") == true) {// Adding Bank to parameters
			sb.append(" ");
			sb.append(".");
			sb.append("Bank".toLowerCase());
			sb.append(" ");
			// Bank is written through getValue; parse assigns it in the same step that sets this
			// flag.
			sb.append(bank.getValue());
		}

		if (presentFlags.get("Offset") == true) {// Adding Offset to parameters
			sb.append(" ");
			sb.append(".");
			sb.append("Offset".toLowerCase());
			sb.append(" ");
			sb.append(offset);
		}

		if (presentFlags.get("Data") == true) {// Adding Data to parameters
			sb.append(" ");
			sb.append(".");
			sb.append("Data".toLowerCase());
			sb.append(" ");
			sb.append(CommandUtils.formatValue(data, "byteArray", "Hex"));
		}

		if (presentFlags.get("DoBlockWrite") == true && doBlockWrite == true) {// Adding DoBlockWrite to parameters
			sb.append(" ");
			sb.append(".");
			sb.append("DoBlockWrite".toLowerCase());
		}

		if (presentFlags.get("CriteriaIndex") == true ) {// Adding CriteriaIndex to parameters
			sb.append(" ");
			sb.append(".");
			sb.append("CriteriaIndex".toLowerCase());
			sb.append(" ");
			sb.append(criteriaIndex);
		}

		return sb.toString();
	}

}
