package rfid.reader.command;

public class ReportConfigAck extends NotificationMessage {

	/**
	 * The acknowledgement has no fields; every call returns a new empty instance.
	 */
	public static ReportConfigAck parse(String str) {		
		// Notification parameters
		String[] tokens = str.split(",", -1);

		// Build the notification object
		ReportConfigAck result = new ReportConfigAck();

		return result;
	}
}
