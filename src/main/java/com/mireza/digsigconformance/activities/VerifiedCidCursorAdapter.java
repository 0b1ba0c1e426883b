package com.mireza.digsigconformance.activities;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mireza.norsatro.NorsaTroConfig;
import com.mireza.digsigconformance.R;
import com.mireza.digsigconformance.activities.norsatro_conformance_result.NorsaTroConformanceResultActivity;
import norsatro.nfc.DebugLog;

import java.util.Arrays;
import java.util.List;

public class VerifiedCidCursorAdapter extends android.widget.CursorAdapter {

    /**
     * Kept for the resource lookup in isAllowedOrganisation; bindView uses its own context
     * parameter instead.
     */
    private final Context context;

    public VerifiedCidCursorAdapter(Context context, Cursor c, int flags) {
        // The flags argument is not passed on; the superclass always receives 0.
        super(context, c, 0);
        this.context = context;
    }

    /**
     * True when the cid_or_organisation array is empty or holds the exact organisation string;
     * called once for each bound row.
     */
    private Boolean isAllowedOrganisation(String organisation){
        System.loadLibrary("ddd");
        List<String> filters = Arrays.asList(context.getResources().getStringArray(R.array.cid_or_organisation));
        return filters.isEmpty() || filters.contains(organisation);
    }

    @Override
    public void bindView(View view, final Context context, Cursor cursor) {

        TextView cidOrNameTextView = view.findViewById(R.id.cidOrNameTextView);
        TextView dataFieldsDetailsTextview = view.findViewById(R.id.dataFieldsDetails);
        TextView dateVerifiedTextView = view.findViewById(R.id.dateVerified);
        ImageView verificationResultImageView = view.findViewById(R.id.verificationRes);

        // Columns are looked up by name on every bind, and getColumnIndexOrThrow throws if the
        // cursor lacks any of these seven columns.
        long cid = cursor.getLong(cursor.getColumnIndexOrThrow("cid"));
        String organisation = cursor.getString(cursor.getColumnIndexOrThrow("organisation"));
        final String envelope = cursor.getString(cursor.getColumnIndexOrThrow("envelope"));
        String dataFields = cursor.getString(cursor.getColumnIndexOrThrow("data_fields"));
        long timeVerified = cursor.getLong(cursor.getColumnIndexOrThrow("time_verified"));
        String verificationResult = cursor.getString(cursor.getColumnIndexOrThrow("verification_result"));
        final String pragmas = cursor.getString(cursor.getColumnIndexOrThrow("pragmas"));

        // An organisation missing from a non-empty allow list falls back to the cid, shown as a
        // plain number.
        if (isAllowedOrganisation(organisation)){
            cidOrNameTextView.setText(organisation);
        }else {
            cidOrNameTextView.setText(Long.toString(cid));
        }

        dataFieldsDetailsTextview.setText(dataFields);
        // time_verified is stored in seconds and turned into milliseconds, e.g. a stored 60
        // becomes 60000.
        dateVerifiedTextView.setText(DateUtils.getRelativeTimeSpanString(timeVerified * DateUtils.SECOND_IN_MILLIS));
        // Any result string containing "true" anywhere gets the check icon; every other string
        // gets the invalid icon.
        verificationResultImageView.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(context, verificationResult.contains("true") ? R.drawable.ic_check_circle : R.drawable.ic_invalid_circle));

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, NorsaTroConformanceResultActivity.class);
                intent.putExtra(NorsaTroConfig.INSTANCE.getEnvelopeType(), envelope);
                DebugLog.INSTANCE.logDebug("Setting dontaddtodb to true");
                intent.putExtra("dontaddtodb", true);
                intent.putExtra(NorsaTroConfig.INSTANCE.getShowPragmaDialogKey(), false);
                if (pragmas != null) {
                    intent.putExtra(NorsaTroConfig.INSTANCE.getPragmaJsonKey(), pragmas);
                }
                context.startActivity(intent);
            }
        });
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // attachToRoot is false because the list adds the row view itself.
        return LayoutInflater.from(context).inflate(R.layout.norsatro_list_item, parent, false);
    }
}
