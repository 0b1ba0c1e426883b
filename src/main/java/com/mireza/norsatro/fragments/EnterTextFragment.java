/*
 * Collects free text for one form field. The field JSON arrives as an argument string, is parsed
 * in onCreateView, and supplies the hint and the heading. A TextForwarder on the edit text calls
 * publishText on every change. publishText sends the field id and the whole current text to the
 * host, which is captured as a TextListener in onAttach and cleared in onDetach.
 */
package com.mireza.norsatro.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.mireza.norsatro.IdResources;
import com.mireza.norsatro.LayoutResources;
import com.mireza.norsatro.StringResources;

import org.json.JSONException;
import org.json.JSONObject;

public class EnterTextFragment extends Fragment {

    private EditText editText;

    private JSONObject field;

    private TextListener listener;

    public EnterTextFragment() {

    }

    /**
     * Static factory; the field travels as a JSON string in the arguments bundle and is parsed
     * again when the view is built.
     */
    static public EnterTextFragment create(JSONObject field) {
        EnterTextFragment fragment = new EnterTextFragment();
        Bundle args = new Bundle();
        args.putString("arg_field", field.toString());
        fragment.setArguments(args);
        return fragment;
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
                field = new JSONObject(getArguments().getString("arg_field"));
            }

            ConstraintLayout layout = (ConstraintLayout) inflater.inflate(LayoutResources.fragment_enter_text, container, false);

            final TextView method_heading = layout.findViewById(IdResources.entertextPragmaHeading);
            editText = layout.findViewById(IdResources.entertextDescriptionEditText);

            editText.setHint(field.optString("description", ""));
            editText.addTextChangedListener(new TextForwarder());

            // fieldid is evaluated before optString runs, so it must exist even when fieldname is
            // present; the heading ends in ": ".
            method_heading.setText(getString(StringResources.entertext_heading) + " " + field.optString("fieldname", field.getString("fieldid")) + ": ");

            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

            return layout;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof TextListener) {
            listener = (TextListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Receives the full text, not just the change, so typing "ab" sends "a" and then "ab"; after
     * onDetach the null listener drops the call.
     */
    public void publishText(String data) throws JSONException {
        if (listener != null) {
            listener.onTextEntered(field.getString("fieldid"), data);
        }
    }

    public interface TextListener {
        void onTextEntered(String fieldId, String text);
    }

    private class TextForwarder implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        /**
         * Fires on every edit, deletions included, so the host receives the latest text after each
         * change; a JSONException from a missing fieldid is printed and the edit stays.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            try {
                publishText(s.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
