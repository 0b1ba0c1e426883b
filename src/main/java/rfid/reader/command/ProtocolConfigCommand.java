/*
 * Builds the "protocolconfig" command text from a set of on/off switches and a debug level. Each
 * switch has a boolean field and a key in the enabled map. parseParams sets the field from the
 * dotted first part of the parameter line, the setters set it directly, and both mark the key.
 * buildString then writes " .name" for each switch that is both marked and true, and " .debuglevel
 * n" when a level was given, always in the same order.
 */
package rfid.reader.command;

import java.util.HashMap;
import java.util.Map;

public class ProtocolConfigCommand extends BaseCommand {

    /**
     * Records which switches parseParams or a setter has touched; the constructor seeds every key
     * with false so enabled.get never returns null when unboxed in buildString. Mixed spellings
     * such as "ExcStopoperationNotify" and "Inctriggereventnotify" must match character for
     * character in the constructor, parseParams, buildString and the setters.
     */
    private Map<String, Boolean> enabled = new HashMap<String, Boolean>();
    private boolean echoOn;
    private boolean echoOff;
    private boolean incCrc;
    private boolean excCrc;
    private boolean enableDebug;
    private boolean disableDebug;
    /**
     * Only set when a non-blank DebugLevel value is found, and written as a plain decimal number.
     */
    private byte debugLevel;
    /**
     * Each Inc/Exc pair is two separate fields, so setting one does not clear the other and both
     * can be written.
     */
    private boolean incOperEndSummary;
    private boolean excOperEndSummary;
    private boolean incInvEndSummary;
    private boolean excInvEndSummary;
    private boolean incStartOperation;
    private boolean excStartOperation;
    private boolean incStopOperation;
    private boolean excStopOperation;
    private boolean incTriggerEvent;
    private boolean excTriggerEvent;
    private boolean incBatteryEvent;
    private boolean excBatteryEvent;
    private boolean incTemperatureEvent;
    private boolean excTemperatureEvent;
    private boolean incPowerEvent;
    private boolean excPowerEvent;
    
	public ProtocolConfigCommand() {
		enabled.put("EchoOn", false);
		enabled.put("EchoOff", false);
		enabled.put("IncCRC", false);
		enabled.put("ExcCRC", false);
		enabled.put("EnableDebug", false);
		enabled.put("DisableDebug", false);
		enabled.put("DebugLevel", false);
		enabled.put("IncOperEndSummaryNotify", false);
		enabled.put("ExcOperEndSummaryNotify", false);
		enabled.put("IncInvEndSummaryNotify", false);
		enabled.put("ExcInvEndSummaryNotify", false);
		enabled.put("IncStartOperationNotify", false);
		enabled.put("ExcStartOperationNotify", false);
		enabled.put("IncStopOperationNotify", false);
		enabled.put("ExcStopoperationNotify", false);
		enabled.put("Inctriggereventnotify", false);
		enabled.put("Exctriggereventnotify", false);
		enabled.put("IncBatteryEventNotify", false);
		enabled.put("ExcBatteryEventNotify", false);
		enabled.put("IncTemperatureEventNotify", false);
		enabled.put("ExcTemperatureEventNotify", false);
		enabled.put("IncPowerEventNotify", false);
		enabled.put("ExcPowerEventNotify", false);
	}

	@Override
	public void parseParams(String paramString) {
		String s[];
		s = paramString.split(",");
		String paramName;

		paramName = s[0];
		// Only the part before the first comma is split on dots; switch names are checked against
		// these segments with CommandUtils.containsPrefix.
		String[] paramTree = paramName.split("\\.");
		
		//EchoOn
		if (CommandUtils.containsPrefix(paramTree, "EchoOn")) {
			enabled.put("EchoOn", true);
			echoOn = true;
		} else {
			echoOn = false;
		}
		
		//EchoOff
		if (CommandUtils.containsPrefix(paramTree, "EchoOff")) {
			enabled.put("EchoOff", true);
			echoOff = true;
		} else {
			echoOff = false;
		}
		
		//IncCRC
		if (CommandUtils.containsPrefix(paramTree, "IncCRC")) {
			enabled.put("IncCRC", true);
			incCrc = true;
		} else {
			// Resetting to false on no match is what lets a later parse switch off a flag turned
			// on by an earlier parse or setter, even though its key stays marked.
			incCrc = false;
		}
		
		//ExcCRC
		if (CommandUtils.containsPrefix(paramTree, "ExcCRC")) {
			enabled.put("ExcCRC", true);
			excCrc = true;
		} else {
			excCrc = false;
		}
		
		//EnableDebug
		if (CommandUtils.containsPrefix(paramTree, "EnableDebug")) {
			enabled.put("EnableDebug", true);
			enableDebug = true;
		} else {
			enableDebug = false;
		}
		
		//DisableDebug
		if (CommandUtils.containsPrefix(paramTree, "DisableDebug")) {
			enabled.put("DisableDebug", true);
			disableDebug = true;
		} else {
			disableDebug = false;
		}
		
		//DebugLevel	
		String debugLevelStr = CommandUtils.findValue(paramTree, "DebugLevel");
		if (!CommandUtils.isBlank(debugLevelStr)) {
			debugLevel = (byte) CommandUtils.parseTyped(debugLevelStr, "byte", "");
			enabled.put("DebugLevel", true);
		}
		
		//IncOperEndSummaryNotify
		if (CommandUtils.containsPrefix(paramTree, "IncOperEndSummaryNotify")) {
			enabled.put("IncOperEndSummaryNotify", true);
			incOperEndSummary = true;
		} else {
			incOperEndSummary = false;
		}
		
		//ExcOperEndSummaryNotify
		if (CommandUtils.containsPrefix(paramTree, "ExcOperEndSummaryNotify")) {
			enabled.put("ExcOperEndSummaryNotify", true);
			excOperEndSummary = true;
		} else {
			excOperEndSummary = false;
		}
		
		//IncInvEndSummaryNotify
		if (CommandUtils.containsPrefix(paramTree, "IncInvEndSummaryNotify")) {
			enabled.put("IncInvEndSummaryNotify", true);
			incInvEndSummary = true;
		} else {
			incInvEndSummary = false;
		}
		
		//ExcInvEndSummaryNotify
		if (CommandUtils.containsPrefix(paramTree, "ExcInvEndSummaryNotify")) {
			enabled.put("ExcInvEndSummaryNotify", true);
			excInvEndSummary = true;
		} else {
			excInvEndSummary = false;
		}
		
		//IncStartOperationNotify
		if (CommandUtils.containsPrefix(paramTree, "IncStartOperationNotify")) {
			enabled.put("IncStartOperationNotify", true);
			incStartOperation = true;
		} else {
			incStartOperation = false;
		}
		
		//ExcStartOperationNotify
		if (CommandUtils.containsPrefix(paramTree, "ExcStartOperationNotify")) {
			enabled.put("ExcStartOperationNotify", true);
			excStartOperation = true;
		} else {
			excStartOperation = false;
		}
		
		//IncStopOperationNotify
		if (CommandUtils.containsPrefix(paramTree, "IncStopOperationNotify")) {
			enabled.put("IncStopOperationNotify", true);
			incStopOperation = true;
		} else {
			incStopOperation = false;
		}
		
		//ExcStopoperationNotify
		if (CommandUtils.containsPrefix(paramTree, "ExcStopoperationNotify")) {
			enabled.put("ExcStopoperationNotify", true);
			excStopOperation = true;
		} else {
			excStopOperation = false;
		}

		//Inctriggereventnotify
		if (CommandUtils.containsPrefix(paramTree, "Inctriggereventnotify")) {
			enabled.put("Inctriggereventnotify", true);
			incTriggerEvent = true;
		} else {
			incTriggerEvent = false;
		}
		
		//Exctriggereventnotify
		if (CommandUtils.containsPrefix(paramTree, "Exctriggereventnotify")) {
			enabled.put("Exctriggereventnotify", true);
			excTriggerEvent = true;
		} else {
			excTriggerEvent = false;
		}
		
		//IncBatteryEventNotify
		if (CommandUtils.containsPrefix(paramTree, "IncBatteryEventNotify")) {
			enabled.put("IncBatteryEventNotify", true);
			incBatteryEvent = true;
		} else {
			incBatteryEvent = false;
		}
		
		//ExcBatteryEventNotify
		if (CommandUtils.containsPrefix(paramTree, "ExcBatteryEventNotify")) {
			enabled.put("ExcBatteryEventNotify", true);
			excBatteryEvent = true;
		} else {
			excBatteryEvent = false;
		}
		
		//IncTemperatureEventNotify
		if (CommandUtils.containsPrefix(paramTree, "IncTemperatureEventNotify")) {
			enabled.put("IncTemperatureEventNotify", true);
			incTemperatureEvent = true;
		} else {
			incTemperatureEvent = false;
		}
		
		//ExcTemperatureEventNotify
		if (CommandUtils.containsPrefix(paramTree, "ExcTemperatureEventNotify")) {
			enabled.put("ExcTemperatureEventNotify", true);
			excTemperatureEvent = true;
		} else {
			excTemperatureEvent = false;
		}
		
		//IncPowerEventNotify
		if (CommandUtils.containsPrefix(paramTree, "IncPowerEventNotify")) {
			enabled.put("IncPowerEventNotify", true);
			incPowerEvent = true;
		} else {
			incPowerEvent = false;
		}
		
		//ExcPowerEventNotify
		if (CommandUtils.containsPrefix(paramTree, "ExcPowerEventNotify")) {
			enabled.put("ExcPowerEventNotify", true);
			excPowerEvent = true;
		} else {
			excPowerEvent = false;
		}
	}

	/**
	 * A setter marks the key even when passed false; buildString still writes ".echooff" only when
	 * the field is true.
	 */
	public void setEchoOff(boolean echoOff) {
		enabled.put("EchoOff", true);
		this.echoOff = echoOff;
	}
	
    @Override
    public String buildString() {
		StringBuilder sb = new StringBuilder();
		// The command name is lowercased, like every option name appended below.
		sb.append("ProtocolConfig".toLowerCase());
		
		//EchoOn
		if (enabled.get("EchoOn")) {
			if (echoOn) {
				// Switch entries start with a space and a dot and carry no value, for example "
				// .echoon".
				sb.append(" " + "." + "EchoOn".toLowerCase());
			}
		}
		
		//EchoOff
		if (enabled.get("EchoOff")) {
			if (echoOff) {
				sb.append(" " + "." + "EchoOff".toLowerCase());
			}
		}
		
		//IncCRC
		if (enabled.get("IncCRC")) {
			if (incCrc) {
				sb.append(" " + "." + "IncCRC".toLowerCase());
			}
		}
		
		//ExcCRC
		if (enabled.get("ExcCRC")) {
			if (excCrc) {
				sb.append(" " + "." + "ExcCRC".toLowerCase());
			}
		}
		
		//EnableDebug
		if (enabled.get("EnableDebug")) {
			if (enableDebug) {
				sb.append(" " + "." + "EnableDebug".toLowerCase());
			}
		}
		
		//DisableDebug
		if (enabled.get("DisableDebug")) {
			if (disableDebug) {
				sb.append(" " + "." + "DisableDebug".toLowerCase());
			}
		}
		
		//DebugLevel
		if (enabled.get("DebugLevel")) {
			// DebugLevel is the only entry with a value: a level of 3 gives " .debuglevel 3". Its
			// marked state alone decides whether it is written.
			sb.append(" " + "." + "DebugLevel".toLowerCase() + " ");
			sb.append(debugLevel);
		}
		
		//IncOperEndSummaryNotify
		if (enabled.get("IncOperEndSummaryNotify")) {
			if (incOperEndSummary) {
				sb.append(" " + "." + "IncOperEndSummaryNotify".toLowerCase());
			}
		}
		
		//ExcOperEndSummaryNotify
		if (enabled.get("ExcOperEndSummaryNotify")) {
			if (excOperEndSummary) {
				sb.append(" " + "." + "ExcOperEndSummaryNotify".toLowerCase());
			}
		}
		
		//IncInvEndSummaryNotify
		if (enabled.get("IncInvEndSummaryNotify")) {
			if (incInvEndSummary) {
				sb.append(" " + "." + "IncInvEndSummaryNotify".toLowerCase());
			}
		}
		
		//ExcInvEndSummaryNotify
		if (enabled.get("ExcInvEndSummaryNotify")) {
			if (excInvEndSummary) {
				sb.append(" " + "." + "ExcInvEndSummaryNotify".toLowerCase());
			}
		}
		
		//IncStartOperationNotify
		if (enabled.get("IncStartOperationNotify")) {
			if (incStartOperation) {
				sb.append(" " + "." + "IncStartOperationNotify".toLowerCase());
			}
		}
		
		//ExcStartOperationNotify
		if (enabled.get("ExcStartOperationNotify")) {
			if (excStartOperation) {
				sb.append(" " + "." + "ExcStartOperationNotify".toLowerCase());
			}
		}
		
		//IncStopOperationNotify
		if (enabled.get("IncStopOperationNotify")) {
			if (incStopOperation) {
				sb.append(" " + "." + "IncStopOperationNotify".toLowerCase());
			}
		}
		
		//ExcStopoperationNotify
		if (enabled.get("ExcStopoperationNotify")) {
			if (excStopOperation) {
				sb.append(" " + "." + "ExcStopoperationNotify".toLowerCase());
			}
		}
		
		//Inctriggereventnotify
		if (enabled.get("Inctriggereventnotify")) {
			if (incTriggerEvent) {
				sb.append(" " + "." + "Inctriggereventnotify".toLowerCase());
			}
		}
		
		//Exctriggereventnotify
		if (enabled.get("Exctriggereventnotify")) {
			if (excTriggerEvent) {
				sb.append(" " + "." + "Exctriggereventnotify".toLowerCase());
			}
		}
		
		//IncBatteryEventNotify
		if (enabled.get("IncBatteryEventNotify")) {
			if (incBatteryEvent) {
				sb.append(" " + "." + "IncBatteryEventNotify".toLowerCase());
			}
		}
		
		//ExcBatteryEventNotify
		if (enabled.get("ExcBatteryEventNotify")) {
			if (excBatteryEvent) {
				sb.append(" " + "." + "ExcBatteryEventNotify".toLowerCase());
			}
		}
		
		//IncTemperatureEventNotify
		if (enabled.get("IncTemperatureEventNotify")) {
			if (incTemperatureEvent) {
				sb.append(" " + "." + "IncTemperatureEventNotify".toLowerCase());
			}
		}
		
		//ExcTemperatureEventNotify
		if (enabled.get("ExcTemperatureEventNotify")) {
			if (excTemperatureEvent) {
				sb.append(" " + "." + "ExcTemperatureEventNotify".toLowerCase());
			}
		}
		
		//IncPowerEventNotify
		if (enabled.get("IncPowerEventNotify")) {
			if (incPowerEvent) {
				sb.append(" " + "." + "IncPowerEventNotify".toLowerCase());
			}
		}
		
		//ExcPowerEventNotify
		if (enabled.get("ExcPowerEventNotify")) {
			if (excPowerEvent) {
				sb.append(" " + "." + "ExcPowerEventNotify".toLowerCase());
			}
		}
		// With no switch both marked and true and no debug level, the result is just
		// "protocolconfig".
		return sb.toString();
    }

	/**
	 * Each of these setters marks its key and then stores the value, so a later parseParams can
	 * change the field but never unmarks the key.
	 */
	public void setIncBatteryEvent(boolean incBatteryEvent) {
		enabled.put("IncBatteryEventNotify", true);
		this.incBatteryEvent = incBatteryEvent;
	}

	public void setIncOperEndSummary(boolean incOperEndSummary) {
		enabled.put("IncOperEndSummaryNotify", true);
		this.incOperEndSummary = incOperEndSummary;
	}

	public void setIncStartOperation(boolean incStartOperation) {
		enabled.put("IncStartOperationNotify", true);
		this.incStartOperation = incStartOperation;
	}

	public void setIncStopOperation(boolean incStopOperation) {
		enabled.put("IncStopOperationNotify", true);
		this.incStopOperation = incStopOperation;
	}

	public void setIncTriggerEvent(boolean incTriggerEvent) {
		// Marks the same "Inctriggereventnotify" key that parseParams and buildString use.
		enabled.put("Inctriggereventnotify", true);
		this.incTriggerEvent = incTriggerEvent;
	}
}
