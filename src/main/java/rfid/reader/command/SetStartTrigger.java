/*
 * Start-trigger command that reads hand-held trigger switches, a trigger type, a start delay and
 * repeat switches from the dotted prefix of a parameter string. It renders them as
 * "setstarttrigger" followed by lowercase " .name [value]" fragments. presentFlags records which
 * options parse has seen. buildString writes a switch only when it was seen and is still true, and
 * writes a valued option whenever it was seen. Calling parse again resets the switches but leaves
 * earlier valued options in place when they are absent.
 */
package rfid.reader.command;

import java.util.HashMap;
import java.util.Map;

public class SetStartTrigger extends BaseCommand {

	// Arguments
	private boolean handHeldStart;
	private boolean handHeldIgnore;
	private TriggerEvent triggerType;
	private long startDelay;
	private boolean repeat;
	private boolean noRepeat;
	/**
	 * All keys are seeded false because buildString compares get results with == true, which would
	 * throw on a null from an unseeded key.
	 */
	private Map<String, Boolean> presentFlags = new HashMap<String, Boolean>();
	{
		Boolean value = false;
		presentFlags.put("StartOnHandHeldTrigger", value);
		presentFlags.put("IgnoreHandHeldTrigger", value);
		presentFlags.put("TriggerType", value);
		presentFlags.put("StartDelay", value);
		presentFlags.put("Repeat", value);
		presentFlags.put("NoRepeat", value);
	}

	@Override
	public void parseParams(String str) {
		// Split the parameter string in to prefix and arguments
		String[] tokens = str.split(",");
		// Only the part before the first comma carries these options.
		String prefixStr = tokens[0];

		tokens = prefixStr.split("\\.");

		// handHeldStart
		if (CommandUtils.containsPrefix(tokens, "StartOnHandHeldTrigger")) {
			presentFlags.put("StartOnHandHeldTrigger", true);
			handHeldStart = true;
		} else {
			handHeldStart = false;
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
		// Unlike the switches, a missing value leaves both the field and its flag as they were.
		if (!CommandUtils.isBlank(triggerTypeStr)) {
			triggerType = TriggerEvent.parse(triggerTypeStr);
			presentFlags.put("TriggerType", true);
		}

		// startDelay
		String startDelayStr = CommandUtils.findValue(tokens, "StartDelay");
		if (!CommandUtils.isBlank(startDelayStr)) {
			// The parsed object is cast to long; a delay of 500 is written back as " .startdelay
			// 500".
			startDelay = (long) CommandUtils.parseTyped(startDelayStr, "long", "");
			presentFlags.put("StartDelay", true);
		}

		// repeat
		if (CommandUtils.containsPrefix(tokens, "Repeat")) {
			presentFlags.put("Repeat", true);
			repeat = true;
		} else {
			repeat = false;
		}

		// noRepeat
		if (CommandUtils.containsPrefix(tokens, "NoRepeat")) {
			presentFlags.put("NoRepeat", true);
			 noRepeat = true;
		} else {
			 noRepeat = false;
		}
	}

	@Override
	public String buildString() {
		StringBuilder sb = new StringBuilder();

		sb.append("SetStartTrigger".toLowerCase());
		if (presentFlags.get("StartOnHandHeldTrigger") == true && handHeldStart == true) {// Adding StartOnHandHeld to parameters
			sb.append(" ");
			sb.append(".");
			sb.append("StartOnHandHeldTrigger".toLowerCase());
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
		
		if (presentFlags.get("StartDelay") == true) {// Adding StartDelay to parameters
			sb.append(" ");
			sb.append(".");
			sb.append("StartDelay".toLowerCase());
			sb.append(" ");
			sb.append(startDelay);
		}
		
		if (presentFlags.get("Repeat") == true && repeat == true) {// Adding Repeat to parameters
			sb.append(" ");
			sb.append(".");
			sb.append("Repeat".toLowerCase());
		}
		
		if (presentFlags.get("NoRepeat") == true && noRepeat == true) {// Adding NoRepeat to parameters
			sb.append(" ");
			sb.append(".");
			sb.append("NoRepeat".toLowerCase());
		}

		

		return sb.toString();
	}

}
