/*
 * Pairs a message label with its MessageType in a package-private holder.
 */
package rfid.reader.command;

/*package*/class MessageHeader {
    String label;
    MessageType type;
}
