/*
 * Plain list of six message kinds with no values or behavior attached.
 */
package rfid.reader.command;

enum MessageType {
	GET_SETTINGS,
	METADATA,
	DATA,
	NOTIFY,
	STATUS,
	UNKNOWN
}
