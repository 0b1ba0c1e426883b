/*
 * Acts as a single shared bridge between app code and a Bluetooth RFID reader, with outgoing
 * commands turned into wire strings and written to a BluetoothConnection. Parsed replies come back
 * from a GenericReader through the ResponseListener callbacks and are turned into RfidListener
 * calls. A Handler receives connection messages: on connect it sends a connect command plus the
 * protocol configuration, and it records the device that disconnect later uses. Read methods stop
 * any running operation, optionally send access criteria, and then issue a ReadCommand whose
 * results arrive later through onResponse. Several methods block the calling thread with sleeps.
 */
package rfid.bluetooth.api;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.auth.AuthDecryptor;
import app.bluetooth.BluetoothConnection;
import app.reader.GenericReader;
import rfid.reader.command.AbortCommand;
import rfid.reader.command.AccessCriteria;
import rfid.reader.command.BatteryStatusNotification;
import rfid.reader.command.BaseCommand;
import rfid.reader.command.BaseResponse;
import rfid.reader.command.ResultProvider;
import rfid.reader.command.CommandParser;
import rfid.reader.command.CommandUtils;
import rfid.reader.command.ConnectCommand;
import rfid.reader.command.MemoryBank;
import rfid.reader.command.NotificationMessage;
import rfid.reader.command.OperationResult;
import rfid.reader.command.ProtocolConfigCommand;
import rfid.reader.command.ReadCommand;
import rfid.reader.command.ResponseType;
import rfid.reader.command.SetAccessCriteriaCommand;
import rfid.reader.command.SetDynamicPowerCommand;
import rfid.reader.command.TagData;
import rfid.reader.command.TemperatureInfo;
import rfid.reader.command.TriggerEvent;
import rfid.reader.command.TriggerValueInfo;

import java.util.Arrays;
import java.util.HashSet;

public class RfidApi implements GenericReader.ResponseListener {

    /**
     * Created during class initialization, so its Handler binds to the Looper of whichever thread
     * first loads RfidApi, and that thread needs a Looper or the no-argument Handler constructor
     * throws.
     */
    private static final RfidApi instance = new RfidApi();

    private static final String TAG = RfidApi.class.getName();

    public final Handler handler = createHandler();

    /**
     * Declared after handler because field initializers run in textual order, which makes sure the
     * connection receives the handler already built rather than null.
     */
    private BluetoothConnection bluetooth = new BluetoothConnection(handler);

    private BluetoothDevice device;

    private HashSet<BluetoothDevice> devices = new HashSet<>();
    
    private String authKey;
    private byte[] authExpected;

    private RfidListener listener;
    private GenericReader genericReader;

    public RfidApi() {
        // Hands the parser to the connection and registers this object, so parsed data returns
        // through onResponse, onCommand and onNotification.
        this.genericReader = new GenericReader();
        bluetooth.setReader(genericReader);
        genericReader.setListener(this);
    }


    public static RfidApi getInstance() {
        return instance;
    }


    /**
     * Runs from the field initializer while handler is still null, so it builds a new Handler.
     */
    private Handler createHandler() {
        if (handler != null) {
            return handler;
        } else {
            return new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case BluetoothConnection.MESSAGE_STATE_CHANGE:
                            switch (msg.arg1) {
                                case BluetoothConnection.STATE_CONNECTED:
                                    Log.d(TAG, "BluetoothService.STATE_CONNECTED");

                                    // The connect command goes out before the configuration, so
                                    // the reader gets the handshake first.
                                    instance.sendCommand(new ConnectCommand());
                                    configureReader();
                                    break;
                            }
                            break;

                        case BluetoothConnection.MESSAGE_DEVICE:

                            // Kept so disconnect() can name the device.
                            device = msg.getData().getParcelable(BluetoothConnection.DEVICE_KEY);
                            break;


                        case 15:

                            BluetoothDevice dev = msg.getData().getParcelable(BluetoothConnection.DEVICE_KEY);
                            break;
                    }
                }
            };

        }
    }


    /**
     * Turns echo off and requests the operation, trigger and battery events; trigger and battery
     * events are what onNotification reacts to.
     */
    private void configureReader() {
        ProtocolConfigCommand cfgCmd = new ProtocolConfigCommand();
        cfgCmd.setEchoOff(true);
        cfgCmd.setIncOperEndSummary(true);
        cfgCmd.setIncStartOperation(true);
        cfgCmd.setIncStopOperation(true);
        cfgCmd.setIncTriggerEvent(true);
        cfgCmd.setIncBatteryEvent(true);
        sendCommand(cfgCmd);

        // Dynamic power ends up switched off: enable false, disable true.
        SetDynamicPowerCommand pwrCmd = new SetDynamicPowerCommand();
        pwrCmd.setEnable(false);
        pwrCmd.setDisable(true);
        sendCommand(pwrCmd);
    }



    /**
     * Blocks the caller for 100 ms after the abort; an interrupt only prints a stack trace and the
     * method returns normally.
     */
    public void stopReading(){
        sendCommand(new AbortCommand());        
        try {
            Thread.sleep(100);        
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }

    public void sendCommand(BaseCommand command){
        String commandStr = CommandParser.toWireString(command);
        Log.d(TAG,"Out going command: " + commandStr);
        // getBytes() with no argument encodes with the platform default charset.
        bluetooth.write(commandStr.getBytes());
    }


    @Override
    public void onResponse(BaseResponse response, String data) {
        
        Log.d(TAG, "responseDataParsedFromGenericReader got called ");
        if (ResponseType.TAGDATA == response.getResponseType()) {
            Log.d(TAG, "Stopping current work");

            TagData tagData = (TagData)response;
            


            if (data != null) {
                Log.d(TAG,"Got auth message of: " + data);
                // Only data longer than 10 characters is checked against authExpected and authKey;
                // any exception is printed and the bank dispatch below still runs.
                if (data.length() > 10) {
                    try {
                        String dataHex = new AuthDecryptor().verifyChallenge(data,authExpected,authKey);
                        Log.d(TAG, "TAM2 decrypted as: " + dataHex);
                        listener.onAuthChallenge(tagData.epc, dataHex);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            String readBank = "";
            String readData = "";
            if (tagData.operations != null) {

                // If several successful read operations are present, the last one decides the bank
                // and the data; a failed read reports nothing.
                for (OperationResult o : tagData.operations) {
                    if (o.operation.equalsIgnoreCase("read") && o.status.equalsIgnoreCase("ok")) {
                        readBank = o.bank;
                        readData = o.data;
                    }
                    if (o.operation.equalsIgnoreCase("write")) {
                        if (o.status.equalsIgnoreCase("OK")) {

                        }
                    }
                }
            }

            // The EPC bank reports only the tag's EPC, while TID and USER also pass the read data;
            // when no successful read was found readBank stays empty.
            if (readBank.equalsIgnoreCase(MemoryBank.EPC.getValue())) {
                listener.onEpcRead(tagData.epc);
            } else if (readBank.equalsIgnoreCase(MemoryBank.TID.getValue())) {
                listener.onTidRead(tagData.epc, readData);
            } else if (readBank.equalsIgnoreCase(MemoryBank.USER.getValue())) {
                listener.onUserRead(tagData.epc, readData);
            }
        }
    }

    @Override
    public void onCommand(ResultProvider cmd) {

    }

    @Override
    public void onNotification(NotificationMessage message) {
        // Fires below 20 percent only, so level 19 alerts and 20 does not; the level is wrapped in
        // a one-element array.
        if (message instanceof BatteryStatusNotification) {
            int percentCharged = ((BatteryStatusNotification) message).level;
            if (percentCharged < 20) {
               listener.onBatteryLow(new int[]{percentCharged});
            }
        }

        if (message instanceof TemperatureInfo) {
            TemperatureInfo temperature = (TemperatureInfo) message;
            // Either reading above 60 is enough, so ambient 61 with PA 30 alerts and sends both
            // values as [ambient, pa].
            if (temperature.ambientTemp > 60 || temperature.paTemp > 60) {
                Log.d(TAG, "AmbTemp = " + temperature.ambientTemp + " and PATemp = " + temperature.paTemp);
                listener.onTemperatureAlert(new int[]{temperature.ambientTemp,temperature.paTemp});
            }
        }

        // Trigger values other than press or release are ignored.
        if (message instanceof TriggerValueInfo) {
            TriggerValueInfo trigger = (TriggerValueInfo) message;
            if(trigger.triggerValue == TriggerEvent.TRIGGER_PRESS){
                listener.onTriggerPress();
            }else if(trigger.triggerValue == TriggerEvent.TRIGGER_RELEASE){
                listener.onTriggerRelease();
            }

        }
    }


    /**
     * Must be called before any response or notification arrives.
     */
    public void setListener(RfidListener listener) {
        this.listener = listener;
    }

    /**
     * Sends access criteria whose record 0 matches tags whose given bank holds value, and the
     * other three records stay null. For "3000ABCD": 4 filter bytes, a 4-byte mask of 0xFF each,
     * match length 8/4 = 2.
     */
    public void sendAccessCriteria(String value, MemoryBank bank)
    {
        final SetAccessCriteriaCommand criteriaCmd = new SetAccessCriteriaCommand();
        AccessCriteria[] records = new AccessCriteria[4];
        AccessCriteria criteria = new AccessCriteria();
        criteria.setFilter1Data((byte[])CommandUtils.parseValue(value, "byteArray", "Hex"));
        criteria.setFilter1DoMatch(true);
        criteria.setFilter1MaskBank(bank);
        // Two hex characters make one mask byte, and integer division drops a trailing odd
        // character, so 7 characters give 3 bytes.
        byte[] mask = new byte[value.length() / 2];
        Arrays.fill(mask, (byte)0xFF);
        criteria.setFilter1Mask(mask);
        criteria.setFilter1MaskStartPos((short)2);
        criteria.setFilter1MatchLength((short)(value.length()/4));

        records[0] = criteria;
        criteriaCmd.filterRecords = records;
        sendCommand( criteriaCmd);
    }

    /**
     * Sends an EPC read and, when all three arguments are zero, returns true and leaves it
     * running; otherwise waits 200 ms, aborts it through stopReading (another 100 ms) and returns
     * false. The arguments are not put into the command.
     */
    public boolean readEpc(int len, int start, int index){
        ReadCommand epcRead = new ReadCommand();

        epcRead.setBank(MemoryBank.EPC);
        sendCommand(epcRead);

        if (len == 0 && start == 0 && index == 0) {
            return true;
        } else {
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            stopReading();
            return false;
        }

    }

    /**
     * Reads the whole bank from offset 0 by passing zero length and offset.
     */
    public boolean readFromTagMemory(Long accessPasword, String epcstring, MemoryBank bank) throws InterruptedException {
        return readFromTagMemory(accessPasword, epcstring, bank, 0, 0);
    }

    public boolean readFromTagMemory(Long accessPasword, String epcstring, MemoryBank bank,int len, int offset) throws InterruptedException {
        Log.d(TAG,"Starting read command of in readFromTagMemory");
        // stopReading already sleeps 100 ms and the next line adds 100 ms more, so the new read
        // starts about 200 ms after the abort.
        stopReading();

        Thread.sleep(100);

        ReadCommand bankRead = new ReadCommand();
        bankRead.setBank(bank);
        // accessPasword must not be null, because longValue() is called on it directly.
        bankRead.setPassword(accessPasword.longValue());
        bankRead.setLength((short)len);
        bankRead.setOffset((short)offset);

        // epcstring must not be null; an empty string skips the EPC filter, and a non-empty one
        // sends the criteria before the read and selects them by index 1.
        if(!epcstring.isEmpty()){
            sendAccessCriteria(epcstring, MemoryBank.EPC);
            bankRead.setCriteriaIndex((short) 1);
        }
        sendCommand(bankRead);
        return true;
    }

    /**
     * Attempts a connection only when the connection reports it is not connected.
     */
    public void connectIfNeeded(){
        if (!isConnected()) {
            connectToReader();
        }
    }


    public void connectToReader() {
        if (bluetooth.isBluetoothEnabled()) {
            // Bonded devices are loaded only while the set is empty, so later calls reuse the
            // cached set.
            if (devices.size() == 0) {
                bluetooth.loadBondedDevices(devices);
            }
            if (devices.size() > 0) {
                // connect to the first device whose name starts with "RFD8500"
                for (BluetoothDevice dev : devices) {
                    if (dev.getName() != null && dev.getName().startsWith("RFD8500")) {
                        Log.d("RfidApi", "--------------- "+"Before Connect"+" --------------" + dev.getName());
                        bluetooth.connect(dev);
                        break;
                    }
                }
            }
        }
    }


    public void disconnect() {
        // device is the one recorded from the MESSAGE_DEVICE message and stays null until such a
        // message arrives.
        bluetooth.disconnect(device);
    }


    /**
     * Reports the connection's own state and does not check the reader protocol.
     */
    public boolean isConnected() {
        return bluetooth.isConnected();
    }

}
