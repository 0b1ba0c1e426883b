/*
 * Lets an object report its result as a MessageCategory value.
 */
package rfid.reader.command;

public interface ResultProvider {
	public MessageCategory getResult();
}
