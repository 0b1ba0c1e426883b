package rfid.reader.command;

public class TemperatureInfo extends NotificationMessage {

	/*
	 * Temperature information notification with the optional arguments
	 * Cause, AmbTemp (ambient temperature) and PATemp (PA temperature).
	 */

	public int ambientTemp;
	public int paTemp;
	
	/**
	 * The limit -1 keeps trailing empty fields. An absent or blank temperature leaves its field 0,
	 * which cannot be told apart from a reported 0.
	 */
	public static TemperatureInfo parse(String str) {
		// Notification parameters
		String[] tokens = str.split(",", -1);

		TemperatureInfo result = new TemperatureInfo();
		String temp;

		// The cause is looked up but not stored
		temp = CommandUtils.findArgument(tokens, "Cause");
		if (!CommandUtils.isBlank(temp)) {
		}

		temp = CommandUtils.findArgument(tokens, "AmbTemp");
		if (!CommandUtils.isBlank(temp)) {
			result.ambientTemp = (int) CommandUtils.parseTyped(temp, "int", "");			
		}
		
		temp = CommandUtils.findArgument(tokens, "PATemp");
		if (!CommandUtils.isBlank(temp)) {
			result.paTemp = (int) CommandUtils.parseTyped(temp, "int", "");			
		}


		return result;
	}
	
}
