package rfid.reader.command;

public class StartOperationNotification extends NotificationMessage {

	/**
	 * The notification has no fields; every call returns a new empty instance.
	 */
	public static StartOperationNotification parse(String str) {		
		// Notification parameters
		String[] tokens = str.split(",", -1);

		// Build the notification object
		return new StartOperationNotification();
	}
}
