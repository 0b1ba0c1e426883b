package rfid.reader.command;

public class SelectRecordsAck extends NotificationMessage {

	/**
	 * Carries no fields; every call returns a new empty acknowledgement.
	 */
	public static SelectRecordsAck parse(String str) {
		
		// Notification parameters
		String[] tokens = str.split(",", -1);
		
		// Build the notification object
		SelectRecordsAck result = new SelectRecordsAck();
		
		return result;
	}
}
