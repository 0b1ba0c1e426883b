/*
 * Parses a trigger-value notification and keeps only its TriggerValue argument as a TriggerEvent.
 * When that argument is absent or blank, triggerValue stays null.
 */
package rfid.reader.command;

public class TriggerValueInfo extends NotificationMessage {

	public TriggerEvent triggerValue;
	
	public static TriggerValueInfo parse(String str) {
		// Notification parameters
				String[] tokens = str.split(",", -1);
				
				
				TriggerValueInfo result = new TriggerValueInfo();
				String temp;
				
				temp = CommandUtils.findArgument(tokens, "TriggerValue");
				if (!CommandUtils.isBlank(temp)) {
					result.triggerValue = TriggerEvent.parse(temp);			
					
				}
		
		
		return result;
	}
}
