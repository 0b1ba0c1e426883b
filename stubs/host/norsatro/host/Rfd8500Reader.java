/*
 * Stands in for the handheld UHF RFID reader (an RFD8500 on Bluetooth) at the far end of
 * Robolectric's Bluetooth shadows: a bonded device and its RFCOMM socket's streams.
 */
package norsatro.host;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.robolectric.shadows.ShadowBluetoothDevice;

/**
 * A reader holding tags. It takes command lines from the socket and answers `read ... .bank b`
 * with the header "Command:read,EPCId:,readStatus:,b" and a row "x,EPC,,data" per tag, or
 * "x,EPC,status," for a tag it cannot read; the other commands it takes without a word. send()
 * puts a line of its own (a notification) on the wire.
 */
public class Rfd8500Reader {
    /** A tag in the reader's field: memory banks as hex; status set means reads fail with it. */
    public static class Tag {
        public final String epc, tid, user, status;

        public Tag(String epc, String tid, String user, String status) {
            this.epc = epc;
            this.tid = tid;
            this.user = user;
            this.status = status;
        }
    }

    public final BluetoothDevice device;
    private final List<Tag> tags;
    private final List<String> received = Collections.synchronizedList(new ArrayList<>());
    private final OutputStream toApp;
    private final Thread thread;

    /** Bonds a device named "RFD8500-<n>" next to the others given, all then bonded. */
    public Rfd8500Reader(BluetoothDevice[] others, Tag... tags) throws IOException {
        this.tags = Arrays.asList(tags);
        device = ShadowBluetoothDevice.newInstance("00:15:70:00:85:00");
        shadowOf(device).setName("RFD8500-0001");
        Set<BluetoothDevice> bonded = new HashSet<>(Arrays.asList(others));
        bonded.add(device);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        shadowOf(adapter).setBondedDevices(bonded);
        ShadowBluetoothDevice.reset(); // a new socket: Robolectric hands every device the same one
        BluetoothSocket socket = device.createRfcommSocketToServiceRecord(UUID.randomUUID());
        toApp = shadowOf(socket).getInputStreamFeeder();
        BufferedReader fromApp = new BufferedReader(new InputStreamReader(shadowOf(socket).getOutputStreamSink(), StandardCharsets.US_ASCII));
        thread = new Thread(() -> {
            try {
                for (String line; (line = fromApp.readLine()) != null; ) answer(line.trim());
            } catch (IOException e) {
                // the app's end went away
            }
        }, "RFD8500");
        thread.setDaemon(true);
        thread.start();
    }

    /** The command lines received so far. */
    public List<String> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    public void send(String line) throws IOException {
        synchronized (toApp) {
            toApp.write((line + "\r\n").getBytes(StandardCharsets.US_ASCII));
            toApp.flush();
        }
    }

    /** Ends the link: the app's side of the socket reads the end of its stream. */
    public void close() throws IOException {
        thread.interrupt();
        toApp.close();
    }

    private void answer(String line) throws IOException {
        received.add(line);
        if (!line.startsWith("read ")) return;
        String bank = line.replaceAll(".*\\.bank (\\w+).*", "$1");
        send("Command:read,EPCId:,readStatus:," + bank);
        for (Tag tag : tags) {
            String data = bank.equals("epc") ? tag.epc : bank.equals("tid") ? tag.tid : tag.user;
            send(tag.status != null ? "x," + tag.epc + "," + tag.status + "," : "x," + tag.epc + ",," + data);
        }
    }
}
