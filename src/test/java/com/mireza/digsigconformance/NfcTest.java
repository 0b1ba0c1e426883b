package com.mireza.digsigconformance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import android.provider.Settings;
import android.widget.TextView;

import com.mireza.digsigconformance.activities.MainActivity;
import com.mireza.norsatro.NFCReadActivity;
import com.mireza.norsatro.NorsaTroConfig;
import com.mireza.norsatro.PragmaHandlerActivity;

import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import app.ids.ViewIds;
import norsatro.host.LocalRepositoryServer;

/** NFC reads: the host plays the tag, delivering ACTION_TAG_DISCOVERED to the reader in the foreground. */
@RunWith(RobolectricTestRunner.class)
public class NfcTest {

    @Before
    public void nfc() {
        // Before every test, the device gets NFC hardware, an enabled adapter and the NFC
        // permission, so the reader can register for tags without asking. Individual tests change
        // these afterwards where they need to.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.NFC);
    }

    @Test
    public void launcherReadsTagOfEnvelopeAndOpensItsVerifiedResult() throws Exception {
        Host.startServers();
        String envelope = LocalRepositoryServer.issue("LOCAL.ECDSA", 1,
                new JSONArray(Host.SAMPLE_VALUES));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(ViewIds.fab_scan_nfc).performClick();
        ShadowActivity.IntentForResult read = shadowOf(main).getNextStartedActivityForResult();
        // The reader is built from the intent that the launcher started for a result, so it sees
        // the same extras the launcher sent.
        NFCReadActivity reader = touch(Robolectric.buildActivity(NFCReadActivity.class, read.intent).setup(), new byte[] {4, 1, 2, 3}, envelope);

        // Passing the reader's result code and intent back to the launcher stands in for the
        // platform returning the result. The launcher reacts by starting the result screen.
        shadowOf(main).receiveResult(read.intent, shadowOf(reader).getResultCode(), shadowOf(reader).getResultIntent());
        Intent shown = shadowOf(main).getNextStartedActivity();
        // The uid travels as standard Base64 of the tag id. The bytes 04 01 02 03 encode to
        // "BAECAw==".
        assertEquals("BAECAw==", shown.getStringExtra("nfc_uid"));
        String screen = Screen.of(Host.showResult(shown));
        assertTrue(screen, screen.contains("Verification succeeded") && screen.contains("Ann Smith"));
    }

    @Test
    public void pragmaScreenFillsTheFieldWithTheTagUidOrOffersTheSettingsWithNfcOff() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PragmaHandlerActivity.class).putExtra("extra_pragmas",
                "[{\"fieldid\":\"tagid\",\"fieldname\":\"Card number\",\"pragma\":{\"readmethod\":{\"methodname\":\"ISO/IEC 14443\"}}}]");
        // The activity gets a copy of the intent, because the later putExtra of nfc_uid changes
        // the original object.
        PragmaHandlerActivity pragmas = Robolectric.buildActivity(PragmaHandlerActivity.class, new Intent(intent)).setup().get();
        // With the adapter turned off, the read button shows a dialog instead of starting the
        // reader. Its positive button leads to the wireless settings.
        shadowOf(NfcAdapter.getDefaultAdapter(pragmas)).setEnabled(false);
        pragmas.findViewById(R.id.readNFCButton).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Turn on NFC?", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The looper is idled so the work posted by the click runs before the started intent is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(pragmas).getNextStartedActivity().getAction());

        shadowOf(NfcAdapter.getDefaultAdapter(pragmas)).setEnabled(true);
        pragmas.findViewById(R.id.readNFCButton).performClick();
        ShadowActivity.IntentForResult read = shadowOf(pragmas).getNextStartedActivityForResult();
        assertEquals(6422, read.requestCode);
        NFCReadActivity reader = touch(Robolectric.buildActivity(NFCReadActivity.class, read.intent).setup(), new byte[] {4, 1, 2, 3, 4, 5, 6}, "card");
        shadowOf(pragmas).receiveResult(read.intent, shadowOf(reader).getResultCode(), shadowOf(reader).getResultIntent());
        // The field receives the Base64 of the tag id, not the tag's URI record. The bytes 04 01
        // 02 03 04 05 06 give "BAECAwQFBg==".
        assertEquals("BAECAwQFBg==", ((TextView) pragmas.findViewById(R.id.readmethodNfcDescriptionEditText)).getText().toString());
        pragmas.findViewById(R.id.fabSubmit).performClick();
        assertEquals("BAECAwQFBg==", new JSONArray(shadowOf(pragmas).getResultIntent().getStringExtra("extra_pragmas")).getJSONObject(0).getString("b64_value"));

        // A uid already on the screen's intent (read with the envelope) fills the field at once.
        PragmaHandlerActivity withUid = Robolectric.buildActivity(PragmaHandlerActivity.class, intent.putExtra("nfc_uid", "BAEC")).setup().get();
        assertEquals("BAEC", ((TextView) withUid.findViewById(R.id.readmethodNfcDescriptionEditText)).getText().toString());
        // No tag read was needed here, yet submit is already enabled because the uid came in on
        // the intent.
        assertTrue(withUid.findViewById(R.id.fabSubmit).isEnabled());
    }

    @Test
    public void readerAsksForTheNfcPermissionWhenARationaleIsDue() {
        // With the permission denied and a rationale due, the reader first shows an explanation
        // dialog. Its positive button requests NFC with request code 26.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.NFC);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.NFC, true);
        ActivityController<NFCReadActivity> controller = Robolectric.buildActivity(NFCReadActivity.class).setup();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(26, shadowOf(controller.get()).getLastRequestedPermission().requestCode);

        // The grant is delivered by hand, as the platform would deliver it. After a pause and
        // resume, the reader is the activity holding foreground dispatch.
        controller.get().onRequestPermissionsResult(26, new String[] {Manifest.permission.NFC}, new int[] {PackageManager.PERMISSION_GRANTED});
        controller.pause().resume();
        assertEquals(controller.get(), shadowOf(NfcAdapter.getDefaultAdapter(controller.get())).getEnabledActivity());
    }

    @Test
    public void readerPassesAFullUrlAsWrittenAndNoEnvelopeForATagWithoutOne() {
        String url = "http://127.0.0.1:8086/LOCAL.ECDSA/1";
        // URI identifier code 0: the record holds the URL with its scheme.
        NdefRecord record = new NdefRecord(NdefRecord.TNF_WELL_KNOWN, NdefRecord.RTD_URI, null, ("\0" + url).getBytes(StandardCharsets.US_ASCII));
        NFCReadActivity reader = touch(Robolectric.buildActivity(NFCReadActivity.class).setup(), new byte[] {4, 1}, new NdefMessage(record));
        // A URI record with identifier code 0 reaches the caller unchanged as the envelope extra.
        assertEquals(url, shadowOf(reader).getResultIntent().getStringExtra(NorsaTroConfig.INSTANCE.getEnvelopeType()));

        // Passing no messages gives a tag without NDEF. The result then carries only the uid:
        // bytes 04 01 encode to "BAE=".
        reader = touch(Robolectric.buildActivity(NFCReadActivity.class).setup(), new byte[] {4, 1});
        assertEquals("BAE=", shadowOf(reader).getResultIntent().getStringExtra("nfc_uid"));
        assertFalse(shadowOf(reader).getResultIntent().hasExtra(NorsaTroConfig.INSTANCE.getEnvelopeType()));
    }

    /** Holds a tag with this id and a URI record to the reader, which the platform tells of through onNewIntent. */
    static NFCReadActivity touch(ActivityController<NFCReadActivity> reader, byte[] id, String uri) {
        return touch(reader, id, new NdefMessage(NdefRecord.createUri(uri)));
    }

    /** The same with these NDEF messages; with none, a tag that holds no NDEF message. */
    static NFCReadActivity touch(ActivityController<NFCReadActivity> reader, byte[] id, NdefMessage... messages) {
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(reader.get());
        // This fails unless the reader has enabled foreground dispatch with a first filter for
        // ACTION_TAG_DISCOVERED. The tag is therefore only delivered to a reader that asked for
        // it.
        assertTrue(shadowOf(adapter).getFilters()[0].hasAction(NfcAdapter.ACTION_TAG_DISCOVERED));
        // The mock tag has the given id and no technologies.
        Tag tag = Tag.createMockTag(id, new int[0], new Bundle[0], 0);
        Intent intent = new Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag).putExtra(NfcAdapter.EXTRA_ID, id);
        // EXTRA_NDEF_MESSAGES is left out entirely when no messages are given. The cast to
        // Parcelable[] picks the putExtra overload for parcelable arrays.
        reader.newIntent(messages.length == 0 ? intent : intent.putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, (Parcelable[]) messages));
        // The reader is expected to finish after a single tag, so its result is already set when
        // it is returned.
        assertTrue(reader.get().isFinishing());
        return reader.get();
    }
}
