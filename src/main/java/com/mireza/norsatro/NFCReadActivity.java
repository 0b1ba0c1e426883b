/*
 * Screen that waits for an NFC tag and returns what it read to the activity that started it.
 * onCreate obtains the NFC adapter and a pending intent once the NFC permission is granted, asking
 * for it otherwise; onResume and onPause switch foreground dispatch on and off so tags reach this
 * activity while it is visible. Each discovered tag arrives in onNewIntent, which extracts the tag
 * ID and the text of the first NDEF record, puts both into the launching intent as extras and
 * finishes.
 */
package com.mireza.norsatro;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.nfc.NdefMessage;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Base64;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class NFCReadActivity extends AppCompatActivity {
    private static final String TAG = "NFCReadActivity";
    /**
     * Request code tying the requestPermissions calls to the check in onRequestPermissionsResult.
     */
    private static final int NFC_READ = 26;

    private NfcAdapter nfcAdapter;
    private PendingIntent pendingIntent;

    private void requestNfcPermission() {
        Log.w(TAG, "NFC permission is not granted. Requesting permission");

        final String[] permissions = new String[]{Manifest.permission.NFC};

        // With no rationale to show, the request goes straight out; otherwise a dialog explains
        // first and its OK button sends the same request.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.NFC)) {
            ActivityCompat.requestPermissions(this, permissions, NFC_READ);
            return;
        }

        final Activity thisActivity = this;

        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ActivityCompat.requestPermissions(thisActivity, permissions,
                        NFC_READ);
            }
        };
        new AlertDialog.Builder(this).setMessage(R.string.no_nfc_permission).setPositiveButton(R.string.ok, listener).show();
    }

    public void disableForegroundMode() {
        Log.d(TAG, "disableForegroundMode");
        // nfcAdapter stays null until the permission is granted, and also when the device has no
        // NFC, so both mode switches do nothing then.
        if(nfcAdapter != null) {
            nfcAdapter.disableForegroundDispatch(this);
        }
    }

    public void enableForegroundMode() {
        Log.d(TAG, "enableForegroundMode");
        if(nfcAdapter != null) {
            IntentFilter[] writeTagFilters = new IntentFilter[] {
                    new IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED)};
            // Only ACTION_TAG_DISCOVERED is filtered and the null tech list adds no further
            // restriction, so any tag is delivered through pendingIntent.
            nfcAdapter.enableForegroundDispatch(this, pendingIntent, writeTagFilters, null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nfcread);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        int rc = ContextCompat.checkSelfPermission(this, Manifest.permission.NFC);

        if (rc == PackageManager.PERMISSION_GRANTED) {
            nfcAdapter = NfcAdapter.getDefaultAdapter(this);
            // SINGLE_TOP makes the tag intent reach this running instance through onNewIntent
            // instead of starting a new one.
            Intent intent = new Intent(this, NFCReadActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
        } else {
            requestNfcPermission();
        }
    }


    @Override
    public void onNewIntent(Intent intent) {
        if (NfcAdapter.ACTION_TAG_DISCOVERED.equals(intent.getAction())) {

            Tag t = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            NdefMessage[] msgs = null;
            Parcelable[] rawMsgs = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);

            String content = "";
            if (rawMsgs != null) {
                msgs = new NdefMessage[rawMsgs.length];
                for (int i = 0; i < rawMsgs.length; i++) {
                    msgs[i] = (NdefMessage) rawMsgs[i];
                }
            }

            // Skip the first payload byte
            if (msgs != null  && msgs.length > 0 &&
                    msgs[0] != null) {
                // Only the first record of the first message is read; each remaining byte is cast
                // to a char, so a payload of 1 byte yields empty content.
                byte[] payload = msgs[0].getRecords()[0].getPayload();
                for (int i = 1; i < payload.length; i++) {
                    content += (char)payload[i];
                }
            }
            Log.i(TAG, "NFC TID and  content: " + Base64.encodeToString(t.getId(), Base64.URL_SAFE) + " " + content);

            if (content.length() > 0 && !content.contains("://")) {
                content = "https://" + content;
            }
            Log.i(TAG, "NFC TID and  content: " + Base64.encodeToString(t.getId(), Base64.URL_SAFE) + " " + content);

            Intent i = this.getIntent();

            // NO_WRAP keeps the encoded ID on one line with no trailing newline, unlike the logged
            // form.
            i.putExtra(NorsaTroConfig.INSTANCE.getNfcUidKey(), Base64.encodeToString(t.getId(), Base64.URL_SAFE | Base64.NO_WRAP));
            // The content extra is added only when the tag had payload text, so the caller can
            // find it missing.
            if (content.length() > 0) {
                i.putExtra(NorsaTroConfig.INSTANCE.getEnvelopeType(), content);
            }

            // The extras go back under RESULT_CANCELED, so the result code alone does not tell
            // whether a tag was read.
            setResult(Activity.RESULT_CANCELED, i);
            this.finish();
        }
    }

    @Override
    protected void onPause() {
        Log.d(TAG, "onPause");
        super.onPause();
        // Foreground dispatch may stay enabled only while the activity is resumed, so it is turned
        // off here and back on in onResume.
        disableForegroundMode();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != NFC_READ) {
            Log.d(TAG, "Got unexpected permission result: " + requestCode);
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }

        // An empty grantResults means the request was interrupted, and it is handled like a
        // denial.
        if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.d(TAG, "Camera permission granted - initialize the camera source");
            // Same setup as the granted branch of onCreate, so foreground dispatch can be enabled
            // when the activity resumes.
            nfcAdapter = NfcAdapter.getDefaultAdapter(this);
            Intent intent = new Intent(this, NFCReadActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
            return;
        }

        Log.e(TAG, "Permission not granted: results len = " + grantResults.length +
                " Result code = " + (grantResults.length > 0 ? grantResults[0] : "(empty)"));

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.error));
        builder.setMessage(R.string.no_nfc_permission);
        // Dismissing the denial dialog also finishes the activity, since no tag can be read
        // without the permission.
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                NFCReadActivity.this.finish();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    protected void onResume() {
        Log.d(TAG, "onResume");
        super.onResume();
        enableForegroundMode();
    }
}
