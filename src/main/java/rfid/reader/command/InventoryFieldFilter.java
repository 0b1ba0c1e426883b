/*
 * Keeps include and exclude switches for seven tag report fields and converts them to and from
 * dotted command text. parse reads them from a message, and toCommandString writes back each
 * switch that is both flagged and true, in a fixed order. parse updates the flag map and the
 * booleans together; flags only ever become true, so a switch leaves the output when a later parse
 * sets its boolean to false.
 */
package rfid.reader.command;

import java.util.HashMap;
import java.util.Map;

public class InventoryFieldFilter {

	/**
	 * Within this class the switches change only in parse; until then they are false.
	 */
	private boolean incFirstSeenTime;
	private boolean excFirstSeenTime;
	private boolean incLastSeenTime;
	private boolean excLastSeenTime;
	private boolean incPc;
	private boolean excPc;
	private boolean incRssi;
	private boolean excRssi;
	private boolean incPhase;
	private boolean excPhase;
	private boolean incChannelIndex;
	private boolean excChannelIndex;
	private boolean incTagSeenCount;
	private boolean excTagSeenCount;
	/**
	 * Presence flag per switch, keyed by mixed-case name. The constructor, toCommandString and
	 * parse must use exactly the same spelling, including ExcLastseenTime, because an absent key
	 * unboxes null and throws NullPointerException.
	 */
	private Map<String, Boolean> flags = new HashMap<String, Boolean>();

	/**
	 * All switches start unflagged, so a new filter renders as an empty string.
	 */
	public InventoryFieldFilter() {
		Boolean defaultValue = false;
		this.flags.put("IncFirstSeenTime", defaultValue);
		this.flags.put("ExcFirstSeenTime", defaultValue);
		this.flags.put("IncLastSeenTime", defaultValue);
		this.flags.put("ExcLastseenTime", defaultValue);
		this.flags.put("IncPC", defaultValue);
		this.flags.put("ExcPC", defaultValue);
		this.flags.put("IncRSSI", defaultValue);
		this.flags.put("ExcRSSI", defaultValue);
		this.flags.put("IncPhase", defaultValue);
		this.flags.put("ExcPhase", defaultValue);
		this.flags.put("IncChannelIndex", defaultValue);
		this.flags.put("ExcChannelIndex", defaultValue);
		this.flags.put("IncTagSeenCount", defaultValue);
		this.flags.put("ExcTagSeenCount", defaultValue);
	}

	/**
	 * Output has no leading keyword and, when not empty, begins with a space; with incRssi and
	 * excPhase set it is " .incrssi .excphase".
	 */
	public String toCommandString() {
		StringBuilder sb = new StringBuilder();

		if (this.flags.get("IncFirstSeenTime") && this.incFirstSeenTime) {
			sb.append(" ");
			sb.append((".IncFirstSeenTime").toLowerCase());
		}

		if (this.flags.get("ExcFirstSeenTime") && this.excFirstSeenTime) {
			sb.append(" ");
			sb.append((".ExcFirstSeenTime").toLowerCase());
		}

		if (this.flags.get("IncLastSeenTime") && this.incLastSeenTime) {
			sb.append(" ");
			sb.append((".IncLastSeenTime").toLowerCase());
		}

		if (this.flags.get("ExcLastseenTime") && this.excLastSeenTime) {
			sb.append(" ");
			sb.append((".ExcLastseenTime").toLowerCase());
		}

		if (this.flags.get("IncPC") && this.incPc) {
			sb.append(" ");
			sb.append((".IncPC").toLowerCase());
		}

		if (this.flags.get("ExcPC") && this.excPc) {
			sb.append(" ");
			sb.append((".ExcPC").toLowerCase());
		}

		if (this.flags.get("IncRSSI") && this.incRssi) {
			sb.append(" ");
			sb.append((".IncRSSI").toLowerCase());
		}

		if (this.flags.get("ExcRSSI") && this.excRssi) {
			sb.append(" ");
			sb.append((".ExcRSSI").toLowerCase());
		}

		if (this.flags.get("IncPhase") && this.incPhase) {
			sb.append(" ");
			sb.append((".IncPhase").toLowerCase());
		}

		if (this.flags.get("ExcPhase") && this.excPhase) {
			sb.append(" ");
			sb.append((".ExcPhase").toLowerCase());
		}

		if (this.flags.get("IncChannelIndex") && this.incChannelIndex) {
			sb.append(" ");
			sb.append((".IncChannelIndex").toLowerCase());
		}

		if (this.flags.get("ExcChannelIndex") && this.excChannelIndex) {
			sb.append(" ");
			sb.append((".ExcChannelIndex").toLowerCase());
		}

		if (this.flags.get("IncTagSeenCount") && this.incTagSeenCount) {
			sb.append(" ");
			sb.append((".IncTagSeenCount").toLowerCase());
		}

		if (this.flags.get("ExcTagSeenCount") && this.excTagSeenCount) {
			sb.append(" ");
			sb.append((".ExcTagSeenCount").toLowerCase());
		}

		return sb.toString();
	}

	/**
	 * Only text before the first comma is used, split on dots; e.g. inventory .incrssi
	 * .excphase,rest yields the pieces inventory, incrssi and excphase, so incRssi and excPhase
	 * become true and every other switch false.
	 */
	public void parse(String message) {
		String params[] = message.split(",")[0].split("\\.");

		// Matching is case-insensitive and by prefix, so incrssi matches IncRSSI, and a piece that
		// begins with a switch name sets that switch even with text after it.
		if (CommandUtils.containsPrefix(params, "IncFirstSeenTime")) {
			this.flags.put("IncFirstSeenTime", true);
			this.incFirstSeenTime = true;
		} else
			this.incFirstSeenTime = false;

		if (CommandUtils.containsPrefix(params, "ExcFirstSeenTime")) {
			this.flags.put("ExcFirstSeenTime", true);
			this.excFirstSeenTime = true;
		} else
			this.excFirstSeenTime = false;

		if (CommandUtils.containsPrefix(params, "IncLastSeenTime")) {
			this.flags.put("IncLastSeenTime", true);
			this.incLastSeenTime = true;
		} else
			this.incLastSeenTime = false;

		if (CommandUtils.containsPrefix(params, "ExcLastseenTime")) {
			this.flags.put("ExcLastseenTime", true);
			this.excLastSeenTime = true;
		} else
			this.excLastSeenTime = false;

		if (CommandUtils.containsPrefix(params, "IncPC")) {
			this.flags.put("IncPC", true);
			this.incPc = true;
		} else
			this.incPc = false;

		if (CommandUtils.containsPrefix(params, "ExcPC")) {
			this.flags.put("ExcPC", true);
			this.excPc = true;
		} else
			this.excPc = false;

		if (CommandUtils.containsPrefix(params, "IncRSSI")) {
			this.flags.put("IncRSSI", true);
			this.incRssi = true;
		} else
			this.incRssi = false;

		if (CommandUtils.containsPrefix(params, "ExcRSSI")) {
			this.flags.put("ExcRSSI", true);
			this.excRssi = true;
		} else
			this.excRssi = false;

		if (CommandUtils.containsPrefix(params, "IncPhase")) {
			this.flags.put("IncPhase", true);
			this.incPhase = true;
		} else
			this.incPhase = false;

		if (CommandUtils.containsPrefix(params, "ExcPhase")) {
			this.flags.put("ExcPhase", true);
			this.excPhase = true;
		} else
			this.excPhase = false;

		if (CommandUtils.containsPrefix(params, "IncChannelIndex")) {
			this.flags.put("IncChannelIndex", true);
			this.incChannelIndex = true;
		} else
			this.incChannelIndex = false;

		if (CommandUtils.containsPrefix(params, "ExcChannelIndex")) {
			this.flags.put("ExcChannelIndex", true);
			this.excChannelIndex = true;
		} else
			this.excChannelIndex = false;

		if (CommandUtils.containsPrefix(params, "IncTagSeenCount")) {
			this.flags.put("IncTagSeenCount", true);
			this.incTagSeenCount = true;
		} else
			this.incTagSeenCount = false;

		if (CommandUtils.containsPrefix(params, "ExcTagSeenCount")) {
			this.flags.put("ExcTagSeenCount", true);
			this.excTagSeenCount = true;
		} else
			this.excTagSeenCount = false;
	}

}
