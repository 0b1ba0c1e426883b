/*
 * Base type for read-method fragments: each builds a configured copy via create, names its
 * standard and reports read bytes through ReadListener.
 */
package com.mireza.norsatro.fragments;

import androidx.fragment.app.Fragment;

import org.json.JSONObject;

public abstract class ReadMethodFragment extends Fragment {
    public interface ReadListener {
        void onDataRead(String fieldId, byte[] data);
    }

    public abstract ReadMethodFragment create(JSONObject readmethod, JSONObject field);

    public abstract String getStandard();
}
