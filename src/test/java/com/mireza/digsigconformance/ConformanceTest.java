package com.mireza.digsigconformance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.mireza.digsigconformance.activities.MainActivity;
import com.mireza.digsigconformance.activities.norsatro_conformance_result.NorsaTroConformanceResultActivity;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.ids.ResultsDatabase;
import norsatro.host.LocalRepositoryServer;
import norsatro.host.RevocationServer;

/** The conformance screen, opened from a row of the launcher's history. */
@RunWith(RobolectricTestRunner.class)
public class ConformanceTest {
    /**
     * These are all the step status icons. A fully successful run shows the done drawable on every
     * one, so ticks must equal ICONS.length.
     */
    private static final int[] ICONS = {R.id.daidFromCidSnipIcon, R.id.dauriFromDaidIcon, R.id.certFromUrlIcon,
            R.id.dddFromOIDIcon, R.id.validateDddIcon, R.id.listFieldsIcon, R.id.verifySignatureIcon,
            R.id.validationNotBeforeStatusImage, R.id.validationNotAfterStatusImage,
            R.id.validationCertRevokedStatusImage, R.id.validationNorsaTroRevokedStatusImage};
    private String base;
    /**
     * Incremented after every save, so rows saved in one test get distinct, increasing times;
     * openRow relies on the newest being row 0.
     */
    private int rows;

    @Before
    public void servers() throws Exception {
        // The start call returns the base URL from which the expected DAURI and certificate texts
        // are built.
        base = RevocationServer.start();
    }

    /** Saves a history row (the newest), starts the launcher and clicks the row: the conformance screen it opens. */
    private Activity openRow(String envelope, String pragmas) {
        // The saved time is 1700000000 plus the row counter; the first test reads that value back
        // from time_verified.
        new ResultsDatabase(RuntimeEnvironment.getApplication()).saveResult(envelope, 1, "Name: Ann", "Org", 1700000000 + rows++, "true", pragmas);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = main.findViewById(R.id.norsatro_list);
        // Building row 0's view from the adapter and clicking it runs the row's click handler,
        // which starts the result activity.
        list.getAdapter().getView(0, null, list).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(NorsaTroConformanceResultActivity.class.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(NorsaTroConformanceResultActivity.class, opened).setup().get();
    }

    private Activity verify(String envelope) throws Exception {
        return settled(openRow(envelope, null));
    }

    /** Waits for the error card or the end of step 5.1 (whose checks run while the texts stand still). */
    private static Activity settled(Activity a) throws Exception {
        // Waits until either the error card appears, or step 5.1 is shown with its last progress
        // bar gone; runUntilSettled then waits for the remaining updates.
        Host.runUntil(() -> shown(a, R.id.cardViewError)
                || shown(a, R.id.cardViewStep5_1) && !shown(a, R.id.validationNorsaTroRevokedProgressBar));
        Host.runUntilSettled(a);
        return a;
    }

    private static boolean shown(Activity a, int card) {
        return a.findViewById(card).getVisibility() == View.VISIBLE;
    }

    private static int ticks(Activity a) {
        int n = 0;
        for (int id : ICONS) {
            ImageView v = a.findViewById(id);
            // An icon counts only when it is visible and was created from ic_done_all_outline, so
            // hidden icons and icons showing another state are not counted.
            if (v.getVisibility() == View.VISIBLE && shadowOf(v.getDrawable()).getCreatedFromResId() == R.drawable.ic_done_all_outline) n++;
        }
        return n;
    }

    @Test
    public void historyRowTicksEveryStep() throws Exception {
        String envelope = LocalRepositoryServer.issue("LOCAL.ECDSA", 1, new JSONArray(Host.SAMPLE_VALUES));
        Activity a = verify(envelope);
        String screen = Screen.of(a);
        assertTrue(screen, screen.contains("Got DAID LOCAL.ECDSA from CID 1")
                && screen.contains("Got DAURI " + base + "/da/LOCAL.ECDSA for DAID LOCAL.ECDSA")
                && screen.contains("NorsaTro cert retrieved from: " + base + "/da/LOCAL.ECDSA/cid/1")
                && screen.contains("Ann Smith") && screen.contains("Signature verified")
                && screen.contains("NorsaTro Revocation\n") && screen.contains(a.getString(R.string.conformance_success)));
        assertEquals(screen, ICONS.length, ticks(a));
        assertTrue(screen, !shown(a, R.id.cardViewWarning) && !shown(a, R.id.cardViewError));
        // A re-opened result is not saved again.
        try (Cursor c = new ResultsDatabase(a).getAllResults()) {
            assertTrue(c.moveToFirst() && c.getCount() == 1);
            // The single row still holds the first saved time, so opening it did not rewrite it.
            assertEquals(1700000000, c.getLong(c.getColumnIndexOrThrow("time_verified")));
        }

        // A row whose document has pragmas hands in the answers it was verified with: not asked again.
        JSONArray snips = new JSONArray();
        String withPragmas = LocalRepositoryServer.issue("LOCAL.ECDSA", 2, new JSONArray("[\"Ann Smith\",\"4711\",\"04a1b2c3d4e5f6\"]"),
                System.currentTimeMillis() / 1000, false, snips);
        a = settled(openRow(withPragmas, snips.toString()));
        screen = Screen.of(a);
        assertNull(shadowOf(a).getNextStartedActivity());
        assertTrue(screen, screen.contains("4711") && screen.contains("Signature verified"));
        assertEquals(screen, ICONS.length, ticks(a));
    }

    @Test
    public void unlistedDaidAsksForTheDauri() throws Exception {
        String envelope = LocalRepositoryServer.issue("LOCAL.UNLISTED", 1, new JSONArray(Host.SAMPLE_VALUES));
        // The first DAURI points at port 1, which the error branch below treats as unreachable;
        // the second is the server's own path for this DAID.
        for (String dauri : new String[] {"http://127.0.0.1:1/none", base + "/da/LOCAL.UNLISTED"}) {
            Activity a = openRow(envelope, null);
            // An unlisted DAID makes the screen open a dialog asking for a custom DAURI, so the
            // test waits until one is showing.
            assertTrue(Host.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
            Dialog d = ShadowDialog.getLatestDialog();
            assertTrue(Screen.of(a), Screen.of(a).contains("Custom DAURI"));
            // The dialog's input is found by searching its view tree for the first EditText.
            EditText input = find(d.getWindow().getDecorView(), EditText.class);
            input.setText(dauri);
            ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            String screen = Screen.of(settled(a));
            if (dauri.endsWith("none")) {
                // An unreachable DAURI fails step 2 and ends with the error card.
                assertTrue(screen, screen.contains("Could not get certificate from DAURI. Could not perform internet call.")
                        && shown(a, R.id.cardViewError) && !shown(a, R.id.cardViewStep3));
            } else {
                assertTrue(screen, screen.contains("Got DAURI " + dauri + " for DAID LOCAL.UNLISTED")
                        && screen.contains("Signature verified") && !shown(a, R.id.cardViewError) && !shown(a, R.id.cardViewWarning));
                assertEquals(screen, ICONS.length, ticks(a));
            }
        }
    }

    @Test
    public void tamperedDocumentFailsTheSignature() throws Exception {
        String envelope = LocalRepositoryServer.issue("LOCAL.ECDSA", 1, new JSONArray(Host.SAMPLE_VALUES));
        // Changing the encoded name keeps the envelope readable but breaks its signature.
        Activity a = verify(envelope.replace("Ann%20Smith", "Bob%20Smith"));
        String screen = Screen.of(a);
        assertTrue(screen, screen.contains("Bob Smith") && screen.contains("Could not verify the signature. Verification failed."));
        // The error card ends the run before step 5.1, so the success text never appears.
        assertTrue(screen, shown(a, R.id.cardViewError) && !shown(a, R.id.cardViewStep5_1)
                && !screen.contains(a.getString(R.string.conformance_success)));
    }

    @Test
    public void revocationsShowOnTheirOwnRow() throws Exception {
        // The CRL lists the certificate of LOCAL.ECDSA cid 3.
        Activity a = verify(LocalRepositoryServer.issue("LOCAL.ECDSA", 3, new JSONArray(Host.SAMPLE_VALUES)));
        String screen = Screen.of(a);
        assertTrue(screen, screen.contains("Certificate Revocation: NorsaTro Certificate revoked")
                && screen.contains("NorsaTro Revocation\n") && shown(a, R.id.cardViewWarning));

        // The revocation server lists the documents of LOCAL.CRC32 cid 1.
        a = verify(LocalRepositoryServer.issue("LOCAL.CRC32", 1, new JSONArray(Host.SAMPLE_VALUES)));
        screen = Screen.of(a);
        assertTrue(screen, screen.contains("NorsaTro Revocation: NorsaTro revoked")
                && screen.contains("Certificate Revocation\n") && shown(a, R.id.cardViewWarning));

        // A document whose schema names no revocation service: the online check reports it failed.
        a = verify(LocalRepositoryServer.issue("LOCAL.REVOCATION", 1, new JSONArray("[\"valid\",\"LOCAL.ECDSA\",\"1\",\"x\"]")));
        screen = Screen.of(a);
        assertTrue(screen, screen.contains("NorsaTro Revocation: NorsaTro revocation check failed") && shown(a, R.id.cardViewWarning));
    }

    /**
     * Depth-first search that returns the first view of the given type, the root included, or null
     * when the tree holds none.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                T t = find(g.getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }
}
