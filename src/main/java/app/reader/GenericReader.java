/*
 * Takes text lines from a Bluetooth reader, parses each one against the last metadata message
 * seen, and routes the result by its kind to one registered listener. Metadata messages are stored
 * instead of forwarded, and they shape later parses. A line containing "Command" sets or clears an
 * authenticate state. While that state is set, the payload of a "Send with Length," line is cut
 * out and handed along with the dispatched message.
 */
package app.reader;

import android.util.Log;

import app.bluetooth.BluetoothConnection;
import app.log.LogUtil;
import rfid.reader.command.BaseResponse;
import rfid.reader.command.ResultProvider;
import rfid.reader.command.CommandParser;
import rfid.reader.command.MetadataMessage;
import rfid.reader.command.NotificationMessage;

public class GenericReader implements BluetoothConnection.ReaderCallback {
    private static final String TAG = "c.e.a.a.a.b.c.a";

    private ResponseListener listener;
    /**
     * Holds the most recent METADATA message. It is null until the first one arrives and is passed
     * to every parse.
     */
    MetadataMessage metadata = null;

    public interface ResponseListener {
        void onResponse(BaseResponse message, String data);
        void onNotification(NotificationMessage message);
        void onCommand(ResultProvider command);
    }

    /**
     * A command line naming authenticate sets this, any other command line clears it, and all
     * other lines leave it unchanged, so it carries across lines.
     */
    String pendingCommand = null;

    /**
     * A null message is ignored, and with no listener every kind except METADATA is dropped. The
     * casts depend on getResult matching the message's class.
     */
    private void dispatch(ResultProvider msg, String data) {
        if (msg == null) {
            return;
        }

        switch (msg.getResult()) {
            case COMMAND:
                if (listener != null) {
                    listener.onCommand(msg);
                }

                break;
            case RESPONSE_MSG:
                if (listener != null) {
                    listener.onResponse((BaseResponse) msg, data);
                }

                break;
            case NOTIFICATION:
                if (listener != null) {
                    listener.onNotification((NotificationMessage) msg);
                }

                break;
            case METADATA:
                // Each new metadata message replaces the previous one.
                metadata = (MetadataMessage) msg;

                break;
            default:
                break;
        }
    }

    public void setListener(ResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReaderData(String data) {
        LogUtil.logMessage(60, "data from reader ", data);
        if (data == null || data.isEmpty()) {
            return;
        }

        try {
            ResultProvider msg = CommandParser.parse(data, metadata);
            String msgPayload = null;

            // The state is updated before the payload check, so a single line holding "Command",
            // "authenticate" and "Send with Length," gets its payload extracted.
            if(data.contains("Command")) {
                if (data.contains("authenticate")) {
                    pendingCommand = "authenticate";
                } else {
                    pendingCommand = null;
                }
            }

            if (pendingCommand != null && data.contains("Send with Length,")) {
            /* the following lines inspect the content
             *  of a packet, to get the packet's payload
             */

                Log.d(TAG, "Got a \"send with legth\"");
                Log.d(TAG, "msg is: " + (msg == null ? null : msg.getResult()));
                Log.d(TAG, "data is: " + data);
                int indexOfSendWithLength = data.indexOf("Send with Length,");
                // The marker is 17 characters long, followed by a 4-character hex length field.
                int payloadStart = indexOfSendWithLength + 21; // finds the end of "Send with Length," message and its length field
                // For example, a length field of "0040" decodes to 64, and 64 >> 2 gives 16, so 16
                // payload characters are taken.
                int lengthOfValue = (Integer.decode("0x" + data.substring(indexOfSendWithLength + 17, payloadStart)) >> 2); // hex length field starts at offset 17, shifted right by 2
                msgPayload = data.substring(payloadStart, payloadStart + lengthOfValue);
            }
            dispatch(msg,msgPayload);

        } catch (Exception e) {
            // Any failure in parsing, length decoding, substring bounds, casts or the listener is
            // logged, and the line is dropped without dispatch.
            LogUtil.logMessage(61,"Exception ",e.getMessage());
        }
    }


}
