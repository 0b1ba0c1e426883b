package app.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Set;
import java.util.UUID;

/**
 * Serial-port (RFCOMM) link to a Bluetooth reader. Commands go out through write; the bytes that
 * come in are cut into lines and handed to the reader on the handler's thread.
 */
public class BluetoothConnection {
    private static final String TAG = "BluetoothConnection";

    // The well-known Serial Port Profile UUID.
    private static final UUID SERIAL_PORT_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    // Handler messages: 11 is a state change (arg1 3 = connected), 12 carries the device.
    public static final int MESSAGE_STATE_CHANGE = 11;
    public static final int MESSAGE_DEVICE = 12;
    public static final int STATE_CONNECTED = 3;
    public static final String DEVICE_KEY = "com.rfidreader.data.bluetooth.device";

    public interface ReaderCallback {
        void onReaderData(String line);
    }

    private final Handler handler;
    private ReaderCallback reader;
    private BluetoothSocket socket;
    private OutputStream out;

    public BluetoothConnection(Handler handler) {
        this.handler = handler;
    }

    public void setReader(ReaderCallback reader) {
        this.reader = reader;
    }

    public boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public void loadBondedDevices(Set<BluetoothDevice> devices) {
        devices.addAll(BluetoothAdapter.getDefaultAdapter().getBondedDevices());
    }

    /**
     * Opens the socket and reads from it on a thread of its own; once connected the handler gets
     * the device (12), then the connected state (11).
     */
    public void connect(final BluetoothDevice device) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                BluetoothSocket s;
                InputStream in;
                try {
                    s = device.createRfcommSocketToServiceRecord(SERIAL_PORT_UUID);
                    s.connect();
                    in = s.getInputStream();
                    synchronized (BluetoothConnection.this) {
                        socket = s;
                        out = s.getOutputStream();
                    }
                } catch (IOException e) {
                    Log.e(TAG, "connect failed", e);
                    return;
                }

                Message msg = handler.obtainMessage(MESSAGE_DEVICE);
                Bundle bundle = new Bundle();
                bundle.putParcelable(DEVICE_KEY, device);
                msg.setData(bundle);
                handler.sendMessage(msg);
                handler.obtainMessage(MESSAGE_STATE_CHANGE, STATE_CONNECTED, -1).sendToTarget();

                readLines(s, in);
            }
        }).start();
    }

    // Runs until the stream ends or the socket is closed. Empty lines (as between CR and LF) are
    // not passed on.
    private void readLines(BluetoothSocket s, InputStream in) {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        try {
            int count;
            while ((count = in.read(buffer)) != -1) {
                for (int i = 0; i < count; i++) {
                    if (buffer[i] == '\r' || buffer[i] == '\n') {
                        if (line.size() > 0) {
                            deliver(line.toString());
                            line.reset();
                        }
                    } else {
                        line.write(buffer[i]);
                    }
                }
            }
        } catch (IOException e) {
            Log.d(TAG, "connection closed: " + e.getMessage());
        }
        synchronized (this) {
            if (socket == s) {
                socket = null;
                out = null;
            }
        }
    }

    private void deliver(final String line) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                reader.onReaderData(line);
            }
        });
    }

    /**
     * Does nothing when not connected.
     */
    public synchronized void write(byte[] data) {
        if (out == null) {
            return;
        }
        try {
            out.write(data);
            out.flush();
        } catch (IOException e) {
            Log.e(TAG, "write failed", e);
        }
    }

    /**
     * Closes the open socket, whichever device it goes to; device may be null.
     */
    public synchronized void disconnect(BluetoothDevice device) {
        if (socket == null) {
            return;
        }
        try {
            socket.close();
        } catch (IOException e) {
            Log.e(TAG, "close failed", e);
        }
        socket = null;
        out = null;
    }

    public synchronized boolean isConnected() {
        return socket != null && socket.isConnected();
    }
}
