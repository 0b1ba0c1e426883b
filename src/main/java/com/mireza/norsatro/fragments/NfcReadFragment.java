/*
 * Shows one form field's NFC step. onCreateView parses the read-method and field JSON from the
 * arguments, labels the screen, and wires a button that launches NFCReadActivity for a result, or
 * offers the wireless settings when NFC is off or absent. A UID arrives either as an extra on the
 * host activity's intent, handled at view creation, or in onActivityResult. In both cases it is
 * shown in the disabled input and passed to publishTag. publishTag Base64-decodes the UID string
 * and hands the bytes with the field id to the host, captured as a ReadListener in onAttach and
 * cleared in onDetach.
 */
package com.mireza.norsatro.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.mireza.norsatro.NorsaTroConfig;
import com.mireza.norsatro.IdResources;
import com.mireza.norsatro.LayoutResources;
import com.mireza.norsatro.NFCReadActivity;
import com.mireza.norsatro.StringResources;

import org.json.JSONException;
import org.json.JSONObject;

public class NfcReadFragment extends ReadMethodFragment {
    private static final String TAG = NfcReadFragment.class.getName();

    private EditText editText;

    private JSONObject readMethod;
    private JSONObject field;

    private ReadListener listener;

    public NfcReadFragment() {

    }

    /**
     * Returns false both when the device has no NFC adapter and when the adapter is switched off.
     */
    private boolean isNfcEnabled() {
        NfcAdapter nfcAdapter = ((NfcManager) getActivity().getSystemService(Context.NFC_SERVICE)).
                getDefaultAdapter();
        return nfcAdapter != null && nfcAdapter.isEnabled();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        listener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            if (getArguments() != null) {
                readMethod = new JSONObject(getArguments().getString("arg_read_method"));
                field = new JSONObject(getArguments().getString("arg_field"));
            }

            ConstraintLayout layout = (ConstraintLayout) inflater.inflate(LayoutResources.fragment_read_method_nfc, container, false);

            final TextView method_heading = layout.findViewById(IdResources.readmethodNFCPragmaHeading);
            editText = layout.findViewById(IdResources.readmethodNfcDescriptionEditText);

            editText.setHint(field.optString("description", ""));

            // The host activity's intent may already carry a UID; it is published here, and it
            // reaches the host because onAttach runs before onCreateView and has already set the
            // listener.
            if (getActivity().getIntent().hasExtra(NorsaTroConfig.INSTANCE.getNfcUidKey())) {

                editText.setText(getActivity().getIntent().getStringExtra(NorsaTroConfig.INSTANCE.getNfcUidKey()));
                // Malformed Base64 makes the decode in publishTag throw, which the catch below
                // turns into a null view.
                publishTag(editText.getText().toString());
            }

            // fieldid is evaluated before optString, so it must exist even when fieldname is
            // given; a non-empty methoddesc replaces the whole instruction.
            method_heading.setText(readMethod.has("methoddesc") && readMethod.getString("methoddesc").length() > 0 ? readMethod.getString("methoddesc") : getString(StringResources.pragma_readmethod_name_instruction) + " " + field.optString("fieldname", field.getString("fieldid")));

            editText.setEnabled(false);

            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

            Button readNfcButton = layout.findViewById(IdResources.readNFCButton);

            readNfcButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    if (isNfcEnabled()) {
                        Intent nfcIntent = new Intent(getContext(), NFCReadActivity.class);

                        // The request code must match the one tested in onActivityResult.
                        startActivityForResult(nfcIntent, 6422);
                    } else {
                        AlertDialog.Builder enableNFCDialog = new AlertDialog.Builder(view.getContext());

                        enableNFCDialog.setTitle(getString(StringResources.enableNFCQ));
                        enableNFCDialog.setMessage(getString(StringResources.enableNFCQDescription));

                        enableNFCDialog.setPositiveButton(getString(StringResources.yes), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Opens the system wireless settings; the user has to come back
                                // and press the button again to start a read.
                                startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                dialog.dismiss();
                            }
                        });
                        // A null listener still dismisses the dialog when pressed, as AlertDialog
                        // does by default.
                        enableNFCDialog.setNegativeButton(getString(StringResources.no), null);
                        enableNFCDialog.show();
                    }

                }
            });

            return layout;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public NfcReadFragment create(JSONObject readmethod, JSONObject field) {
        NfcReadFragment fragment = new NfcReadFragment();
        Bundle args = new Bundle();
        args.putString("arg_read_method", readmethod.toString());
        args.putString("arg_field", field.toString());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult: ");

        if (requestCode == 6422) {
            Log.d(TAG, "onActivityResult: got nfc return code");
            // the read activity reports a successful read with result code 0
            if (resultCode == 0) {
                if (data != null) {
                    // Uses the same extra key as the host intent, so both paths yield a UID string
                    // in the same form.
                    String nfcUid = data.getStringExtra(NorsaTroConfig.INSTANCE.getNfcUidKey());

                    editText.setText(nfcUid);

                    Log.d(TAG, "onActivityResult: nfc uid is: " + nfcUid);

                    try {
                        publishTag(nfcUid);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.d(TAG, "No barcode captured, intent data is null");
                }
            }
        } else {
            Log.d(TAG, "onActivityResult: return code not found here, returning to super");

            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public String getStandard() {
        return "ISO/IEC 14443";
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attachment fails with a RuntimeException unless the host implements ReadListener.
        if (context instanceof ReadMethodFragment.ReadListener) {
            listener = (ReadListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void publishTag(String data) throws JSONException {
        if (listener != null) {
            // URL_SAFE expects '-' and '_' in place of '+' and '/', and NO_WRAP means no line
            // breaks; for example "AQID" decodes to the bytes 1, 2, 3. Invalid input throws
            // IllegalArgumentException.
            byte[] dataBytes = Base64.decode(data, Base64.URL_SAFE | Base64.NO_WRAP);

            listener.onDataRead(field.getString("fieldid"), dataBytes);
        }
    }
}
