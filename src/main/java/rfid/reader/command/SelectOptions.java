/*
 * Holds select-related options used inside other commands, such as the write command. parse reads
 * them from the dotted part of a parameter string, and toParamString writes them back as lowercase
 * " .name" fragments meant to follow a command name. presentFlags records which options parse has
 * ever seen, so only those are written out. Call parse before toParamString for any option to
 * appear.
 */
package rfid.reader.command;

import java.util.HashMap;
import java.util.Map;

public class SelectOptions{

	// Arguments
	private boolean doSelect;
	private boolean noSelect;
	private boolean enableSummaryNotify;
	private boolean disableSummaryNotify;
	private short power;
	/**
	 * Every key read by toParamString must be seeded here. A missing key makes get return null,
	 * and the == true comparison then throws NullPointerException on unboxing.
	 */
	private Map<String, Boolean> presentFlags = new HashMap<String, Boolean>();
	{
		Boolean value = false;
		presentFlags.put("DoSelect", value);
		presentFlags.put("NoSelect", value);
		presentFlags.put("EnableSummaryNotify", value);
		presentFlags.put("DisableSummaryNotify", value);
		presentFlags.put("Power", value);
	}

	

	public String toParamString() {
		StringBuilder sb = new StringBuilder();

		

		// A switch needs both its seen flag and its field. A later parse can reset the field to
		// false while the flag stays true, so the field decides.
		if (presentFlags.get("DoSelect") == true && doSelect == true) {// Adding DoSelect to parameters
			
			sb.append(" ");
			sb.append(".");
			sb.append("DoSelect".toLowerCase());
		}

		if (presentFlags.get("NoSelect") == true && noSelect== true) {// Adding NoSelect to parameters
			
			sb.append(" ");
			sb.append(".");
			sb.append("NoSelect".toLowerCase());
		}

		if (presentFlags.get("EnableSummaryNotify") == true && enableSummaryNotify== true) {// Adding EnableSummaryNotify to parameters
			
			sb.append(" ");
			sb.append(".");
			sb.append("EnableSummaryNotify".toLowerCase());
			
		}
		
		if (presentFlags.get("DisableSummaryNotify") == true && disableSummaryNotify== true) {// Adding DisableSummaryNotify to parameters
			
			sb.append(" ");
			sb.append(".");
			sb.append("DisableSummaryNotify".toLowerCase());
			
		}
		
		// Power has only its seen flag, so it is written whenever it was ever parsed, for example
		// " .power 30".
		if (presentFlags.get("Power") == true) {// Adding Power to parameters
			
			sb.append(" ");
			sb.append(".");
			sb.append("Power".toLowerCase());
			sb.append(" ");
			sb.append(power);
			
		}
		
		

		return sb.toString();
	}
	
	
		public void parse(String str) {
			// Split the parameter string in to prefix and arguments
			String[] tokens = str.split(",");
			// Only text before the first comma is examined; anything after it is ignored here.
			String prefixStr = tokens[0];

			tokens = prefixStr.split("\\.");

			// doSelect
			if (CommandUtils.containsPrefix(tokens, "DoSelect")) {
				presentFlags.put("DoSelect", true);
				doSelect = true;
			} else {
				doSelect = false;
			}

			// noSelect
			if (CommandUtils.containsPrefix(tokens, "NoSelect")) {
				presentFlags.put("NoSelect", true);
				noSelect = true;
			} else {
				noSelect = false;
			}

			// enableSummaryNotify
			if (CommandUtils.containsPrefix(tokens, "EnableSummaryNotify")) {
				presentFlags.put("EnableSummaryNotify", true);
				enableSummaryNotify = true;
			} else {
				enableSummaryNotify = false;
			}

			// disableSummaryNotify
			if (CommandUtils.containsPrefix(tokens, "DisableSummaryNotify")) {
				presentFlags.put("DisableSummaryNotify", true);
				disableSummaryNotify = true;
			} else {
				disableSummaryNotify = false;
			}

			// power
			String powerStr = CommandUtils.findValue(tokens, "Power");
			if (!CommandUtils.isBlank(powerStr)) {
				power = (short) CommandUtils.parseTyped(powerStr, "short", "");
				presentFlags.put("Power", true);
			}
			
			
		}
		
		

	}
