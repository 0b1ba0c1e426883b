/*
 * Lets a user read one memory bank of an RFID tag for a form field described by JSON, then hands
 * the bytes to the hosting activity. The read-method and field JSON arrive as argument strings
 * that onCreateView parses before it labels the screen and starts a read if the shared reader is
 * connected, or else shows a dialog that asks it to connect. startReading works out bank, offset
 * and length from the read method and issues the read. The reader then calls onEpcRead, onTidRead
 * or onUserRead, and each of these stops reading, crops the hex string, shows it on the UI thread
 * and passes the field id and bytes to the listener set in onAttach.
 */
package com.mireza.digsigconformance.activities;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mireza.norsatro.fragments.ReadMethodFragment;
import com.mireza.digsigconformance.R;
import crc.hex.CrcHexUtil;
import norsatro.nfc.DebugLog;
import rfid.bluetooth.api.RfidApi;
import rfid.bluetooth.api.RfidListener;
import rfid.reader.command.MemoryBank;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReadRfidTagFragment extends ReadMethodFragment implements RfidListener {

    /**
     * Bank codes are compared with the first entry of the read method's "methodmemory" array to
     * pick which tag memory to read, and whether an EPC callback is the wanted result.
     */
    private static int EPC_BANK = 1;
    private static int TID_BANK = 2;
    private static int USER_BANK = 3;

    /**
     * A single reader instance is shared by every instance of this fragment, and startReading
     * registers the current fragment as its listener.
     */
    private static RfidApi rfidReader = RfidApi.getInstance();
    /**
     * Set in onAttach from the hosting context and cleared in onDetach; the read callbacks deliver
     * their results through it.
     */
    private ReadListener listener;

    /**
     * Parsed in onCreateView from the argument strings written by create, then read by
     * startReading for bank settings and by the callbacks for the field id.
     */
    JSONObject readMethodJson;
    JSONObject fieldJson;

    /**
     * Set by startReading; offset and length are in 16-bit words, converted from bit counts, and
     * the callbacks use them to crop the hex data.
     */
    private int memoryBank;
    private int memoryOffset;
    private int memoryLength;

    private ProgressBar progressBar;
    private Button scanButton;
    private TextView memoryText;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disconnecting the shared reader here means the next read, in this or another instance,
        // relies on connectIfNeeded in startReading to reconnect.
        RfidApi.getInstance().disconnect();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * Pressing OK only asks the reader to connect and starts no read, so the user must press scan
     * again once it is connected.
     */
    private void showReaderNotConnectedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.reader_not_connected);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                rfidReader.connectIfNeeded();
            }
        });
        builder.create().show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_read_rfid_tag, container, false);

        // The arguments are expected to be the ones set by create, holding both JSON strings under
        // these keys.
        Bundle bundle = this.getArguments();
        final String readMethod = bundle.getString("arg_read_method");
        final String field = bundle.getString("arg_field");

        try {

            readMethodJson = new JSONObject(readMethod);
            fieldJson = new JSONObject(field);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        TextView methodLabel = rootView.findViewById(R.id.method_description);

        if (methodLabel != null) {
            try {
                String methodLabelText;
                // A non-empty "methoddesc" is itself a JSON string of localized texts whose "en"
                // entry is shown; otherwise the label is the instruction text plus "fieldname", or
                // "fieldid" when there is no name.
                if (readMethodJson.has("methoddesc") && !readMethodJson.getString("methoddesc").isEmpty()) {
                    DebugLog.INSTANCE.logDebug("methoddesc is " + readMethodJson.getString("methoddesc"));
                    JSONObject desc = new JSONObject(readMethodJson.getString("methoddesc"));
                    methodLabelText = desc.getString("en");
                } else {
                    methodLabelText = getString(R.string.pragma_readmethod_instruction) + " " + fieldJson.optString("fieldname", fieldJson.getString("fieldid"));
                }

                methodLabel.setText(methodLabelText);
            } catch (JSONException e) {
                e.printStackTrace();
                methodLabel.setText("Input required...");
            }
        }

        progressBar = rootView.findViewById(R.id.progressBar_readingTag);
        scanButton = rootView.findViewById(R.id.buttonScan);
        memoryText = rootView.findViewById(R.id.readMemoryText);

        // Controls start idle; startReading shows the progress bar and a callback hides it again.
        scanButton.setEnabled(true);
        progressBar.setVisibility(View.GONE);

        // Reading starts as soon as the view is built if the reader is connected, and the scan
        // button repeats the same check.
        try {
            if (!rfidReader.isConnected())
                showReaderNotConnectedDialog();
            else
                startReading();
        } catch (JSONException | InterruptedException e) {
            e.printStackTrace();
        }

        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DebugLog.INSTANCE.logDebug("Clicked");
                try {
                    if (!rfidReader.isConnected())
                        showReaderNotConnectedDialog();
                    else
                        ReadRfidTagFragment.this.startReading();
                } catch (JSONException | InterruptedException e) {
                    e.printStackTrace();
                }
                DebugLog.INSTANCE.logDebug("Got a bundle with readmethod: " + readMethod);
            }
        });

        return rootView;
    }

    /**
     * Builds a new fragment rather than setting up this one; the JSON travels as strings in the
     * arguments and is parsed back in onCreateView.
     */
    @Override
    public ReadMethodFragment create(JSONObject readMethod, JSONObject field) {
        ReadRfidTagFragment fragment = new ReadRfidTagFragment();
        Bundle args = new Bundle();
        args.putString("arg_read_method", readMethod.toString());
        args.putString("arg_field", field.toString());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement ReadListener, because any other context makes attaching fail.
        if (context instanceof ReadListener) {
            listener = (ReadListener) context;
        } else {
            throw new ClassCastException(context.toString()
                    + " must implemenet MyListFragment.OnItemSelectedListener");
        }
    }

    @Override
    public void onEpcRead(String epc) {
        DebugLog.INSTANCE.logDebug("onTagReceived");
        DebugLog.INSTANCE.logDebug("Got a tag! EPC is " + epc);
        DebugLog.INSTANCE.logDebug("ABORTING");
        // Each callback stops reading first so that a single result is handled per read.
        rfidReader.stopReading();

        // An EPC can arrive while another bank was requested; then the read is restarted with the
        // same settings instead of reporting the EPC.
        if (memoryBank == EPC_BANK) {
            // Offset and length count 16-bit words at four characters each. Offset 2 and length 4
            // keep characters 8 to 24. Shorter data, or no length, is sent whole, without cropping.
            if (memoryLength > 0 && epc.length() >= memoryOffset * 4 + memoryLength * 4)
                epc = epc.substring(memoryOffset * 4, memoryOffset * 4 + memoryLength * 4);

            DebugLog.INSTANCE.logDebug("Correct memory according to readmethod: " + epc);

            try {
                final String text = epc;
                // Views are updated through runOnUiThread, so the callback can come from any
                // thread, while the listener below is called on the callback's own thread.
                Activity activity = getActivity();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (scanButton != null && progressBar != null) {
                            scanButton.setEnabled(true);
                            progressBar.setVisibility(View.GONE);
                            memoryText.setText(text);
                        }
                    }
                });

                DebugLog.INSTANCE.logDebug("Completing pragma reading for fieldid " + fieldJson.getString("fieldid") + " with memoryBankDataToSend " + epc);
                // The cropped hex string is converted to bytes and sent together with the field
                // id.
                listener.onDataRead(fieldJson.getString("fieldid"), CrcHexUtil.hexToBytes(epc));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            try {
                startReading();
            } catch (JSONException | InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onUserRead(String epc, String value) {
        DebugLog.INSTANCE.logDebug("Got usermem: " + value);
        rfidReader.stopReading();

        String usermem = value;
        // Same cropping as for the EPC: offset 0 and length 2 keep the first 8 characters, and a
        // shorter value is sent whole.
        if (memoryLength > 0 && usermem.length() >= memoryOffset * 4 + memoryLength * 4)
            usermem = usermem.substring(memoryOffset * 4, memoryOffset * 4 + memoryLength * 4);

        DebugLog.INSTANCE.logDebug("Correct memory according to readmethod: " + usermem);

        try {
            final String text = usermem;
            Activity activity = getActivity();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (scanButton != null && progressBar != null) {
                        scanButton.setEnabled(true);
                        progressBar.setVisibility(View.GONE);
                        memoryText.setText(text);
                    }
                }
            });

            DebugLog.INSTANCE.logDebug("Completing pragma reading for fieldid " + fieldJson.getString("fieldid") + " with memoryBankDataToSend " + usermem);
            listener.onDataRead(fieldJson.getString("fieldid"), CrcHexUtil.hexToBytes(usermem));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Authentication challenges, trigger, battery and temperature events are ignored by this
     * fragment.
     */
    @Override
    public void onAuthChallenge(final String errorMessage, String description) {

    }

    @Override
    public void onTidRead(String epc, String tid) {
        DebugLog.INSTANCE.logDebug("TID received: " + tid);
        rfidReader.stopReading();

        String tidSub = tid;
        // TID data is cropped by the same word-to-character rule, e.g. offset 1 and length 2 keep
        // characters 4 to 12.
        if (memoryLength > 0 && tidSub.length() >= memoryOffset * 4 + memoryLength * 4)
            tidSub = tidSub.substring(memoryOffset * 4, memoryOffset * 4 + memoryLength * 4);

        DebugLog.INSTANCE.logDebug("Correct memory according to readmethod: " + tidSub);

        try {
            final String text = tidSub;
            Activity activity = getActivity();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (scanButton != null && progressBar != null) {
                        scanButton.setEnabled(true);
                        progressBar.setVisibility(View.GONE);
                        memoryText.setText(text);
                    }
                }
            });

            DebugLog.INSTANCE.logDebug("Completing pragma reading for fieldid " + fieldJson.getString("fieldid") + " with memoryBankDataToSend " + tidSub);
            listener.onDataRead(fieldJson.getString("fieldid"), CrcHexUtil.hexToBytes(tidSub));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTriggerPress() {

    }

    @Override
    public void onTriggerRelease() {

    }

    @Override
    public void onBatteryLow(int[] ints) {
    }

    @Override
    public void onTemperatureAlert(int[] ints) {
    }

    @Override
    public String getStandard() {
        return "ISO/IEC 18000-63";
    }

    public void startReading() throws InterruptedException, JSONException {
        // The previous result is cleared before each read so the text only ever shows the latest
        // tag.
        memoryText.setText("");
        if (scanButton != null && progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }

        // The reader is connected and this fragment registered as listener before any read is
        // issued, so the callbacks reach it.
        rfidReader.connectIfNeeded();
        rfidReader.setListener(this);
        // Bits become words by integer division: "methodoffset" 32 gives offset 2, which the
        // callbacks turn into character 8, and 40 also gives 2.
        memoryOffset = readMethodJson.optInt("methodoffset", 0) / 16;
        JSONArray memoryBankArr = readMethodJson.getJSONArray("methodmemory");
        // Only the first bank in "methodmemory" is used; a missing entry gives 0, which matches
        // none of the three codes, so no read is issued.
        memoryBank = memoryBankArr.optInt(0, 0);
        memoryLength = readMethodJson.optInt("methodlength", 0) / 16;

        // Every read uses access password 0 and an empty EPC string; only the bank differs between
        // the three branches.
        Long accessPassword = 0L;
        if (memoryBank == EPC_BANK) {
            String epc = "";
            rfidReader.readFromTagMemory(accessPassword, epc, MemoryBank.EPC);
        } else if (memoryBank == TID_BANK) {
            String epc = "";
            rfidReader.readFromTagMemory(accessPassword, epc, MemoryBank.TID);
        } else if (memoryBank == USER_BANK) {
            String epc = "";
            rfidReader.readFromTagMemory(accessPassword, epc, MemoryBank.USER);
        }
    }
}
