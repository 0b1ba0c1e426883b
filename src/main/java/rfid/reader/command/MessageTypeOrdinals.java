package rfid.reader.command;

/*package*/class MessageTypeOrdinals {
    /**
     * Pairs a label string with a MessageType value.
     */
    String label;
    MessageType template;
}
