package rfid.reader.command;

/**
 * Returned by getResult; metadata messages report METADATA and notification messages report
 * NOTIFICATION.
 */
public enum MessageCategory {
    /// <summary>
/// A client request to perform such as operation as doing inventory or setting a parameter.
/// </summary>
    COMMAND,


    /// <summary>
/// A message containing information about the capabilities of the requested reader.
/// </summary>
    METADATA,

    /// <summary>
/// A response from the RFID reader in response to a request from the client.
/// </summary>
    RESPONSE_MSG,

    /// <summary>
/// A notice that an asynchronous operation has completed, or a spontaneous notice initiated by the reader.
/// </summary>
    NOTIFICATION
}
