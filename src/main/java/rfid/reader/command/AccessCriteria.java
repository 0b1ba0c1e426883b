/*
 * Holds up to two tag-matching filters and converts them to and from the reader's dotted command
 * text. Each filter has a memory bank, start position, data, mask, match length and match/no-match
 * switches. A shared flag map records which fields have a value, set either through a setter or by
 * parseCriteria, and toCommandString writes only flagged fields, all filter 1 fields before all
 * filter 2 fields. Flags only ever become true, so a field stays in the output once set, except
 * the match switches, whose boolean must also be true.
 */
package rfid.reader.command;

import java.util.HashMap;
import java.util.Map;

public class AccessCriteria {

	private MemoryBank filter1MaskBank;
	private short filter1MaskStartPos;
	private byte filter1Data[]; // BYTE_ARRAY
	private byte filter1Mask[]; // BYTE_ARRAY
	private short filter1MatchLength;
	private boolean filter1DoMatch;
	private boolean filter1NoMatch;
	private MemoryBank filter2MaskBank;
	private short filter2MaskStartPos;
	private byte filter2Data[]; // BYTE_ARRAY
	private byte filter2Mask[]; // BYTE_ARRAY
	private short filter2MatchLength;
	private boolean filter2DoMatch;
	private boolean filter2NoMatch;
	/**
	 * Presence flag per field, keyed by the lowercase field name; every key read in
	 * toCommandString must be put here first, because a missing key unboxes null and throws
	 * NullPointerException.
	 */
	private Map<String, Boolean> flags = new HashMap<String, Boolean>();

	/**
	 * Starts with every field unflagged, so a fresh object renders as just accesscriteria.
	 */
	public AccessCriteria() {
		Boolean defaultValue = false;
		this.flags.put("filter1maskbank", defaultValue);
		this.flags.put("filter1maskstartpos", defaultValue);
		this.flags.put("filter1data", defaultValue);
		this.flags.put("filter1mask", defaultValue);
		this.flags.put("filter1matchlength", defaultValue);
		this.flags.put("filter1domatch", defaultValue);
		this.flags.put("filter1nomatch", defaultValue);
		this.flags.put("filter2maskbank", defaultValue);
		this.flags.put("filter2maskstartpos", defaultValue);
		this.flags.put("filter2data", defaultValue);
		this.flags.put("filter2mask", defaultValue);
		this.flags.put("filter2matchlength", defaultValue);
		this.flags.put("filter2domatch", defaultValue);
		this.flags.put("filter2nomatch", defaultValue);
	}

	/**
	 * Each flagged field adds a space, the dotted lowercase name and, for valued fields, a space
	 * and the value; for example, start position 4 and data {0x30, 0x00} give accesscriteria
	 * .filter1maskstartpos 4 .filter1data 3000.
	 */
	public String toCommandString() {
		StringBuilder sb = new StringBuilder();

		sb.append("Accesscriteria".toLowerCase());

		if (this.flags.get("filter1maskbank")) {
			sb.append(" ");
			sb.append((".filter1maskbank").toLowerCase()).append(" ");

			sb.append(this.filter1MaskBank.getValue());
		}

		if (this.flags.get("filter1maskstartpos")) {
			sb.append(" ");
			sb.append((".filter1maskstartpos").toLowerCase()).append(" ");

			sb.append(this.filter1MaskStartPos);
		}

		if (this.flags.get("filter1data")) {
			sb.append(" ");
			sb.append((".filter1data").toLowerCase()).append(" ");

			// Byte arrays are written as uppercase hex, two digits per byte, which is the form
			// parseCriteria reads with its Hex parsing.
			sb.append(CommandUtils.formatValue(this.filter1Data, "byteArray", "Hex"));
		}

		if (this.flags.get("filter1mask")) {
			sb.append(" ");
			sb.append((".filter1mask").toLowerCase()).append(" ");

			sb.append(CommandUtils.formatValue(this.filter1Mask, "byteArray", "Hex"));
		}

		if (this.flags.get("filter1matchlength")) {
			sb.append(" ");
			sb.append((".filter1matchlength").toLowerCase()).append(" ");

			sb.append(this.filter1MatchLength);
		}

		// Switches carry no value: they appear only when flagged and true, so setting one to false
		// hides it without clearing its flag.
		if (this.flags.get("filter1domatch") && this.filter1DoMatch) {
			sb.append(" ");
			sb.append((".filter1domatch").toLowerCase());
		}

		if (this.flags.get("filter1nomatch") && this.filter1NoMatch) {
			sb.append(" ");
			sb.append((".filter1nomatch").toLowerCase());
		}

		if (this.flags.get("filter2maskbank")) {
			sb.append(" ");
			sb.append((".filter2maskbank").toLowerCase()).append(" ");

			sb.append(this.filter2MaskBank.getValue());
		}

		if (this.flags.get("filter2maskstartpos")) {
			sb.append(" ");
			sb.append((".filter2maskstartpos").toLowerCase()).append(" ");

			sb.append(this.filter2MaskStartPos);
		}

		if (this.flags.get("filter2data")) {
			sb.append(" ");
			sb.append((".filter2data").toLowerCase()).append(" ");

			sb.append(CommandUtils.formatValue(this.filter2Data, "byteArray", "Hex"));
		}

		if (this.flags.get("filter2mask")) {
			sb.append(" ");
			sb.append((".filter2mask").toLowerCase()).append(" ");

			sb.append(CommandUtils.formatValue(this.filter2Mask, "byteArray", "Hex"));
		}

		if (this.flags.get("filter2matchlength")) {
			sb.append(" ");
			sb.append((".filter2matchlength").toLowerCase()).append(" ");

			sb.append(this.filter2MatchLength);
		}

		if (this.flags.get("filter2domatch") && this.filter2DoMatch) {
			sb.append(" ");
			sb.append((".filter2domatch").toLowerCase());
		}

		if (this.flags.get("filter2nomatch") && this.filter2NoMatch) {
			sb.append(" ");
			sb.append((".filter2nomatch").toLowerCase());
		}

		return sb.toString();
	}

	/**
	 * Each setter marks its field present before storing the value, so toCommandString writes it
	 * from then on, even when the value is zero.
	 */
	public void setFilter1MaskBank(MemoryBank filter1MaskBank) {
		this.flags.put("filter1maskbank", true);
		this.filter1MaskBank = filter1MaskBank;
	}

	/**
	 * Reads only the text before the first comma and splits it on dots, so .filter1data 3000
	 * becomes the piece filter1data 3000. Each key is found by prefix, and the text after its
	 * first space is parsed. Keys absent from the message leave their field and flag as they were,
	 * while the four match switches are always reassigned, to false when absent.
	 */
	public void parseCriteria(String message) {
		String params[] = message.split(",")[0].split("\\.");

		String value = CommandUtils.findValue(params, "filter1maskbank");
		if (!CommandUtils.isBlank(value)) {
			this.filter1MaskBank = MemoryBank.fromString(value);
			this.flags.put("filter1maskbank", true);
		}

		value = CommandUtils.findValue(params, "filter1maskstartpos");
		if (!CommandUtils.isBlank(value)) {
			// Parsed as decimal because the base is not HEX; text that is not a number or is
			// outside the short range throws NumberFormatException.
			this.filter1MaskStartPos = (short) CommandUtils.parseTyped(value, "short", "");
			this.flags.put("filter1maskstartpos", true);
		}

		value = CommandUtils.findValue(params, "filter1data");
		if (!CommandUtils.isBlank(value)) {
			// Hex text becomes bytes two characters at a time, e.g. 3000 gives {0x30, 0x00}.
			this.filter1Data = (byte[]) CommandUtils.parseValue(value, "byteArray", "Hex");
			this.flags.put("filter1data", true);
		}

		value = CommandUtils.findValue(params, "filter1mask");
		if (!CommandUtils.isBlank(value)) {
			this.filter1Mask = (byte[]) CommandUtils.parseValue(value, "byteArray", "Hex");
			this.flags.put("filter1mask", true);
		}

		value = CommandUtils.findValue(params, "filter1matchlength");
		if (!CommandUtils.isBlank(value)) {
			this.filter1MatchLength = (short) CommandUtils.parseTyped(value, "short", "");
			this.flags.put("filter1matchlength", true);
		}

		// Switches are matched by prefix alone and need no value after the name.
		if (CommandUtils.containsPrefix(params, "filter1domatch")) {
			this.flags.put("filter1domatch", true);
			this.filter1DoMatch = true;
		} else
			this.filter1DoMatch = false;

		if (CommandUtils.containsPrefix(params, "filter1nomatch")) {
			this.flags.put("filter1nomatch", true);
			this.filter1NoMatch = true;
		} else
			this.filter1NoMatch = false;

		value = CommandUtils.findValue(params, "filter2maskbank");
		if (!CommandUtils.isBlank(value)) {
			this.filter2MaskBank = MemoryBank.fromString(value);
			this.flags.put("filter2maskbank", true);
		}

		value = CommandUtils.findValue(params, "filter2maskstartpos");
		if (!CommandUtils.isBlank(value)) {
			this.filter2MaskStartPos = (short) CommandUtils.parseTyped(value, "short", "");
			this.flags.put("filter2maskstartpos", true);
		}

		value = CommandUtils.findValue(params, "filter2data");
		if (!CommandUtils.isBlank(value)) {
			this.filter2Data = (byte[]) CommandUtils.parseValue(value, "byteArray", "Hex");
			this.flags.put("filter2data", true);
		}

		value = CommandUtils.findValue(params, "filter2mask");
		if (!CommandUtils.isBlank(value)) {
			this.filter2Mask = (byte[]) CommandUtils.parseValue(value, "byteArray", "Hex");
			this.flags.put("filter2mask", true);
		}

		value = CommandUtils.findValue(params, "filter2matchlength");
		if (!CommandUtils.isBlank(value)) {
			this.filter2MatchLength = (short) CommandUtils.parseTyped(value, "short", "");
			this.flags.put("filter2matchlength", true);
		}

		if (CommandUtils.containsPrefix(params, "filter2domatch")) {
			this.flags.put("filter2domatch", true);
			this.filter2DoMatch = true;
		} else
			this.filter2DoMatch = false;

		if (CommandUtils.containsPrefix(params, "filter2nomatch")) {
			this.flags.put("filter2nomatch", true);
			this.filter2NoMatch = true;
		} else
			this.filter2NoMatch = false;
	}

	/**
	 * Filter 2 fields and the filter 1 no-match switch get values only from parseCriteria.
	 */
	public void setFilter1MaskStartPos(short filter1MaskStartPos) {
		this.flags.put("filter1maskstartpos", true);
		this.filter1MaskStartPos = filter1MaskStartPos;
	}

	public void setFilter1DoMatch(boolean filter1DoMatch) {
		this.flags.put("filter1domatch", true);
		this.filter1DoMatch = filter1DoMatch;
	}

	public void setFilter1Data(byte[] filter1Data) {
		this.flags.put("filter1data", true);
		this.filter1Data = filter1Data;
	}

	public void setFilter1MatchLength(short filter1MatchLength) {
		this.flags.put("filter1matchlength", true);
		this.filter1MatchLength = filter1MatchLength;
	}

	public void setFilter1Mask(byte[] filter1Mask) {
		this.flags.put("filter1mask", true);
		this.filter1Mask = filter1Mask;
	}

}
