/*
 * Shows one form field's barcode step. onCreateView parses the read-method and field JSON from the
 * arguments, labels the screen, and wires a button that launches BarcodeCaptureActivity for a
 * result. onActivityResult shows the scanned raw value in the disabled input and passes it to
 * publishBarcode. publishBarcode hands the field id and the value's bytes to the host. The host is
 * captured as a ReadListener in onAttach and released in onDetach, so results only reach it while
 * the fragment is attached.
 */
package com.mireza.norsatro.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.mireza.barcodereader.Barcode;
import com.mireza.barcodereader.BarcodeCaptureActivity;
import com.mireza.norsatro.IdResources;
import com.mireza.norsatro.LayoutResources;
import com.mireza.norsatro.StringResources;

import org.json.JSONException;
import org.json.JSONObject;

public class BarcodeReadFragment extends ReadMethodFragment {
    private static final String TAG = BarcodeReadFragment.class.getName();

    private EditText codeInput;

    /**
     * Both objects are rebuilt from the argument strings in onCreateView and stay null until then;
     * publishBarcode reads field, so it relies on the view having been created.
     */
    private JSONObject readMethod;
    private JSONObject field;

    private ReadListener listener;

    public BarcodeReadFragment() {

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
                // Without arguments these stay null, the first use below throws, and the catch
                // returns a null view.
                readMethod = new JSONObject(getArguments().getString("arg_read_method"));
                field = new JSONObject(getArguments().getString("arg_field"));
            }

            ConstraintLayout layout = (ConstraintLayout) inflater.inflate(LayoutResources.fragment_read_method_code128, container, false);

            final TextView method_heading = layout.findViewById(IdResources.readmethodCode128PragmaHeading);
            codeInput = layout.findViewById(IdResources.readmethodCode128DescriptionEditText);

            codeInput.setHint(field.optString("description", ""));

            // The arguments to optString are evaluated first, so fieldid must exist even when
            // fieldname is given, or getString throws into the catch. Example: methoddesc "" and
            // fieldname "Serial" give the instruction text followed by " Serial".
            method_heading.setText(readMethod.has("methoddesc") && readMethod.getString("methoddesc").length() > 0 ? readMethod.getString("methoddesc") : getString(StringResources.pragma_readmethod_name_instruction) + " " + field.optString("fieldname", field.getString("fieldid")));

            // Disabled so the value can only come from the scanner.
            codeInput.setEnabled(false);

            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

            Button goToReadBarcodeActivity = layout.findViewById(IdResources.scanCode128BarcodeButton);

            goToReadBarcodeActivity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent barcodeIntent = new Intent(view.getContext(), BarcodeCaptureActivity.class);

                    barcodeIntent.putExtra("BarcodeFormats", 1);

                    // The request code must match the one checked in onActivityResult; any other
                    // code is handed to the superclass there.
                    startActivityForResult(barcodeIntent, 34568);

                }
            });

            return layout;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public BarcodeReadFragment create(JSONObject readmethod, JSONObject field) {
        BarcodeReadFragment fragment = new BarcodeReadFragment();
        Bundle args = new Bundle();
        args.putString("arg_read_method", readmethod.toString());
        args.putString("arg_field", field.toString());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 34568) {
            // the capture activity reports a successful read with result code 0
            if (resultCode == 0) {
                if (data != null) {
                    Barcode barcode = data.getParcelableExtra("Barcode");
                    Log.d(TAG, "Barcode read: " + barcode.getRawValue());

                    codeInput.setText(barcode.getRawValue());

                    try {
                        // Sends the same string that was displayed; a JSONException from a missing
                        // fieldid is only printed.
                        publishBarcode(barcode.getRawValue());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.d(TAG, "No barcode captured, intent data is null");
                }
            }
        } else
            super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public String getStandard() {
        return "ISO/IEC 15417";
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement ReadListener; any other host makes attachment fail with a
        // RuntimeException.
        if (context instanceof ReadListener) {
            listener = (ReadListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void publishBarcode(String data) throws JSONException {
        if (listener != null) {
            // getBytes uses the platform default charset, UTF-8 on Android, so the string "AB"
            // becomes the two bytes 0x41 0x42.
            listener.onDataRead(field.getString("fieldid"), data.getBytes());
        }
    }
}
