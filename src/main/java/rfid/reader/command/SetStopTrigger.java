/*
 * Stop-trigger command with hand-held trigger switches and a trigger type. For each of tag count,
 * timeout, inventory count and access count it has an enable switch, a disable switch and a
 * numeric limit. parseParams reads them from the dotted part before the first comma and records
 * each seen option in presentFlags. buildString writes "setstoptrigger" followed by lowercase "
 * .name [value]" fragments in a fixed order. A switch is written only when seen and currently
 * true, and a numeric limit whenever it was ever seen, so parse must run before buildString for
 * anything but the name to appear.
 */
package rfid.reader.command;

import java.util.HashMap;
import java.util.Map;

public class SetStopTrigger extends BaseCommand {

	// Arguments
	private boolean handHeldStop;
	private boolean handHeldIgnore;
	private TriggerEvent triggerType;
	private boolean enableStopOnTagCount;
	private boolean disableStopOnTagCount;
	private long stopTagCount;
	private boolean enableStopOnTimeout;
	private boolean disableStopOnTimeout;
	private long stopTimeout;
	private boolean enableStopOnInventoryCount;
	private boolean disableStopOnInventoryCount;
	private long stopInventoryCount;
	private boolean enableStopOnAccessCount;
	private boolean disableStopOnAccessCount;
	/**
	 * Only this limit is an int; the other three limits are long.
	 */
	private int stopAccessCount;
	/**
	 * Keys use mixed casing, such as EnableStopOntagcount and enableStopOnAccessCount. Each
	 * literal serves as map key, search token and output name, so a change must be made in all
	 * places at once. Otherwise get returns null and the == true unboxing throws
	 * NullPointerException.
	 */
	private Map<String, Boolean> presentFlags = new HashMap<String, Boolean>();
	{
		Boolean value = false;
		presentFlags.put("StopOnHandHeldTrigger", value);
		presentFlags.put("IgnoreHandHeldTrigger", value);
		presentFlags.put("TriggerType", value);
		presentFlags.put("EnableStopOntagcount", value);
		presentFlags.put("DisableStopOntagcount", value);
		presentFlags.put("StopTagCount", value);
		presentFlags.put("EnableStopOnTimeout", value);
		presentFlags.put("DisableStopOnTimeout", value);
		presentFlags.put("StopTimeout", value);
		presentFlags.put("EnableStopOnInventoryCount", value);
		presentFlags.put("DisableStoponInventoryCount", value);
		presentFlags.put("StopInventoryCount", value);
		presentFlags.put("enableStopOnAccessCount", value);
		presentFlags.put("DisableStopOnAccessCount", value);
		presentFlags.put("StopAccessCount", value);
	}

	@Override
	public void parseParams(String str) {
		// Split the parameter string in to prefix and arguments
		String[] tokens = str.split(",");
		// Text after the first comma is dropped; none of these options are read from it.
		String prefixStr = tokens[0];

		tokens = prefixStr.split("\\.");

		// handHeldStop
		if (CommandUtils.containsPrefix(tokens, "StopOnHandHeldTrigger")) {
			presentFlags.put("StopOnHandHeldTrigger", true);
			handHeldStop = true;
		} else {
			// Every call re-evaluates each switch, and an absent switch becomes false. Its seen
			// flag stays true from any earlier call, which buildString ignores because it also
			// checks the field.
			handHeldStop = false;
		}

		// handHeldIgnore
		if (CommandUtils.containsPrefix(tokens, "IgnoreHandHeldTrigger")) {
			presentFlags.put("IgnoreHandHeldTrigger", true);
			handHeldIgnore = true;
		} else {
			handHeldIgnore = false;
		}

		// triggerType
		String triggerTypeStr = CommandUtils.findValue(tokens, "TriggerType");
		if (!CommandUtils.isBlank(triggerTypeStr)) {
			triggerType = TriggerEvent.parse(triggerTypeStr);
			presentFlags.put("TriggerType", true);
		}

		// enableStopOnTagCount
		if (CommandUtils.containsPrefix(tokens, "EnableStopOntagcount")) {
			// Enable and disable switches are checked independently, so both can end up true, and
			// both are then written.
			presentFlags.put("EnableStopOntagcount", true);
			enableStopOnTagCount = true;
		} else {
			enableStopOnTagCount = false;
		}

		// disableStopOnTagCount
		if (CommandUtils.containsPrefix(tokens, "DisableStopOntagcount")) {
			presentFlags.put("DisableStopOntagcount", true);
			disableStopOnTagCount = true;
		} else {
			disableStopOnTagCount = false;
		}

		// stopTagCount
		String stopTagCountStr = CommandUtils.findValue(tokens, "StopTagCount");
		// Numeric limits change only when a non-blank value is found; otherwise the previous value
		// and flag remain.
		if (!CommandUtils.isBlank(stopTagCountStr)) {
			// parseTyped returns an object that is cast to long here; a value of 100 is later
			// written as " .stoptagcount 100".
			stopTagCount = (long) CommandUtils.parseTyped(stopTagCountStr, "long", "");
			presentFlags.put("StopTagCount", true);
		}

		// enableStopOnTimeout
		if (CommandUtils.containsPrefix(tokens, "EnableStopOnTimeout")) {
			presentFlags.put("EnableStopOnTimeout", true);
			enableStopOnTimeout = true;
		} else {
			enableStopOnTimeout = false;
		}

		// disableStopOnTimeout
		if (CommandUtils.containsPrefix(tokens, "DisableStopOnTimeout")) {
			presentFlags.put("DisableStopOnTimeout", true);
			disableStopOnTimeout = true;
		} else {
			disableStopOnTimeout = false;
		}

		// stopTimeout
		String stopTimeoutStr = CommandUtils.findValue(tokens, "StopTimeout");
		if (!CommandUtils.isBlank(stopTimeoutStr)) {
			// Same long handling as the tag count; for example, 5000 is emitted as " .stoptimeout
			// 5000".
			stopTimeout = (long) CommandUtils.parseTyped(stopTimeoutStr, "long", "");
			presentFlags.put("StopTimeout", true);
		}

		// enableStopOnInventoryCount
		if (CommandUtils.containsPrefix(tokens, "EnableStopOnInventoryCount")) {
			presentFlags.put("EnableStopOnInventoryCount", true);
			enableStopOnInventoryCount = true;
		} else {
			enableStopOnInventoryCount = false;
		}

		// disableStopOnInventoryCount
		if (CommandUtils.containsPrefix(tokens, "DisableStoponInventoryCount")) {
			presentFlags.put("DisableStoponInventoryCount", true);
			disableStopOnInventoryCount = true;
		} else {
			disableStopOnInventoryCount = false;
		}

		// stopInventoryCount
		String stopInventoryCountStr = CommandUtils.findValue(tokens, "StopInventoryCount");
		if (!CommandUtils.isBlank(stopInventoryCountStr)) {
			stopInventoryCount = (long) CommandUtils.parseTyped(stopInventoryCountStr, "long", "");
			presentFlags.put("StopInventoryCount", true);
		}

		// enableStopOnAccessCount
		if (CommandUtils.containsPrefix(tokens, "enableStopOnAccessCount")) {
			// The lowercase initial in this key must match the seeded entry and the get in
			// buildString exactly, since HashMap keys are case sensitive.
			presentFlags.put("enableStopOnAccessCount", true);
			enableStopOnAccessCount = true;
		} else {
			enableStopOnAccessCount = false;
		}

		// disableStopOnAccessCount
		if (CommandUtils.containsPrefix(tokens, "DisableStopOnAccessCount")) {
			presentFlags.put("DisableStopOnAccessCount", true);
			disableStopOnAccessCount = true;
		} else {
			disableStopOnAccessCount = false;
		}

		// stopAccessCount
		String stopAccessCountStr = CommandUtils.findValue(tokens, "StopAccessCount");
		if (!CommandUtils.isBlank(stopAccessCountStr)) {
			// Cast to int to fit the field, unlike the long limits above.
			stopAccessCount = (int) CommandUtils.parseTyped(stopAccessCountStr, "int", "");
			presentFlags.put("StopAccessCount", true);
		}

	}

	@Override
	public String buildString() {
		StringBuilder sb = new StringBuilder();

		// Command and option names are emitted in lowercase, whatever casing was used in parsing.
		sb.append("SetStopTrigger".toLowerCase());
		if (presentFlags.get("StopOnHandHeldTrigger") == true && handHeldStop == true) {// Adding StopOnHandHeldTrigger to parameters
			sb.append(" ");
			sb.append(".");
			sb.append("StopOnHandHeldTrigger".toLowerCase());
		}

		if (presentFlags.get("IgnoreHandHeldTrigger") == true && handHeldIgnore == true) {// Adding IgnoreHandHeldTrigger to parameters
			sb.append(" ");
			sb.append(".");
			sb.append("IgnoreHandHeldTrigger".toLowerCase());
		}

		// getCode is called on triggerType, which parse assigns in the same step that sets this
		// flag.
		if (presentFlags.get("TriggerType") == true) {// Adding TriggerType to parameters
			sb.append(" ");
			sb.append(".");
			sb.append("TriggerType".toLowerCase());
			sb.append(" ");
			sb.append(triggerType.getCode());
		}

		if (presentFlags.get("EnableStopOntagcount") == true && enableStopOnTagCount == true) {// Adding EnableStopOntagcount to parameters
			sb.append(" ");
			sb.append(".");
			sb.append("EnableStopOntagcount".toLowerCase());
		}

		if (presentFlags.get("DisableStopOntagcount") == true && disableStopOnTagCount == true) {// Adding DisableStopOntagcount to parameters
			sb.append(" ");
			sb.append(".");
			sb.append("DisableStopOntagcount".toLowerCase());
		}

		// Limits are written whenever seen, independent of the enable or disable switch, so a
		// limit can appear without either.
		if (presentFlags.get("StopTagCount") == true) {// Adding StopTagCount to parameters
			sb.append(" ");
			sb.append(".");
			sb.append("StopTagCount".toLowerCase());
			sb.append(" ");
			sb.append(stopTagCount);
		}

		if (presentFlags.get("EnableStopOnTimeout") == true && enableStopOnTimeout == true) {// Adding EnableStopOnTimeout to parameters
			sb.append(" ");
			sb.append(".");
			sb.append("EnableStopOnTimeout".toLowerCase());
		}
		if (presentFlags.get("DisableStopOnTimeout") == true && disableStopOnTimeout == true) {// Adding DisableStopOnTimeout to parameters
			sb.append(" ");
			sb.append(".");
			sb.append("DisableStopOnTimeout".toLowerCase());
		}

		if (presentFlags.get("StopTimeout") == true) {// Adding StopTimeout to parameters
			sb.append(" ");
			sb.append(".");
			sb.append("StopTimeout".toLowerCase());
			sb.append(" ");
			sb.append(stopTimeout);
		}

		if (presentFlags.get("EnableStopOnInventoryCount") == true && enableStopOnInventoryCount == true) {// Adding EnableStopOnInventoryCount to parameters
			sb.append(" ");
			sb.append(".");
			sb.append("EnableStopOnInventoryCount".toLowerCase());
		}

		// The key keeps its mixed casing, but lowercasing makes the output "
		// .disablestoponinventorycount".
		if (presentFlags.get("DisableStoponInventoryCount") == true && disableStopOnInventoryCount == true) {// Adding DisableStoponInventoryCount to parameters
			sb.append(" ");
			sb.append(".");
			sb.append("DisableStoponInventoryCount".toLowerCase());
		}

		if (presentFlags.get("StopInventoryCount") == true) {// Adding StopInventoryCount to parameters
			sb.append(" ");
			sb.append(".");
			sb.append("StopInventoryCount".toLowerCase());
			sb.append(" ");
			sb.append(stopInventoryCount);
		}

		if (presentFlags.get("enableStopOnAccessCount") == true && enableStopOnAccessCount == true) {// Adding enableStopOnAccessCount to parameters
			sb.append(" ");
			sb.append(".");
			sb.append("enableStopOnAccessCount".toLowerCase());
		}

		if (presentFlags.get("DisableStopOnAccessCount") == true && disableStopOnAccessCount == true) {// Adding DisableStopOnAccessCount to parameters
			sb.append(" ");
			sb.append(".");
			sb.append("DisableStopOnAccessCount".toLowerCase());
		}

		// Last fragment; the fixed order of these blocks sets the order of options in the output.
		if (presentFlags.get("StopAccessCount") == true) {// Adding StopAccessCount to parameters
			sb.append(" ");
			sb.append(".");
			sb.append("StopAccessCount".toLowerCase());
			sb.append(" ");
			sb.append(stopAccessCount);
		}

		return sb.toString();
	}

}
