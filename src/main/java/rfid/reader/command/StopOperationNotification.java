package rfid.reader.command;

public class StopOperationNotification extends NotificationMessage {

	/**
	 * Carries no fields; every call returns a new empty notification.
	 */
	public static StopOperationNotification parse(String str) {
		
		// Notification parameters
		String[] tokens = str.split(",", -1);
		
		// Build the notification object
		return new StopOperationNotification();
	}
}
