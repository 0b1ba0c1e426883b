/*
 * Placeholder read-method fragment that shows a notice followed by the read method's methodname.
 * It parses the same arguments as the other read-method fragments but reads no data and never
 * calls a listener. onAttach still requires the host to implement ReadListener.
 */
package com.mireza.norsatro.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.mireza.norsatro.IdResources;
import com.mireza.norsatro.LayoutResources;
import com.mireza.norsatro.StringResources;

import org.json.JSONObject;

public class NotFoundFragment extends ReadMethodFragment {

    private JSONObject readMethod;

    public NotFoundFragment() {

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            if (getArguments() != null) {
                readMethod = new JSONObject(getArguments().getString("arg_read_method"));
                // The field is parsed but not kept; invalid JSON still throws into the catch.
                JSONObject field = new JSONObject(getArguments().getString("arg_field"));
            }

            ConstraintLayout layout = (ConstraintLayout) inflater.inflate(LayoutResources.fragment_not_found, container, false);

            final TextView notFoundText = layout.findViewById(IdResources.notFoundText);

            // A read method without methodname makes getString throw, and the catch returns a null
            // view.
            notFoundText.setText(getString(StringResources.not_found_pragma_handler) + " " + readMethod.getString("methodname"));

            return layout;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public NotFoundFragment create(JSONObject readmethod, JSONObject field) {
        NotFoundFragment fragment = new NotFoundFragment();
        Bundle args = new Bundle();
        args.putString("arg_read_method", readmethod.toString());
        args.putString("arg_field", field.toString());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getStandard() {
        // Returns a fixed label instead of a standard identifier.
        return "NOT FOUND METHOD";
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ReadListener) {
            ReadListener listener = (ReadListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

}
