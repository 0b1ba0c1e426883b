/*
 * Exercises the lock icon on a private-container field of the result screen. Tapping the lock
 * opens a download dialog. A wrong password brings an error dialog carrying the server's status.
 * The right one downloads the key and shows the decrypted fields. A second result screen for the
 * same envelope then decrypts on tap without any dialog, since the key is already stored. Helpers
 * find the lock in the view tree, fill the dialog, and read a dialog's text.
 */
package com.mireza.digsigconformance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;


import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import norsatro.host.LocalRepositoryServer;
import norsatro.host.PrivateContainerServer;

/** The lock icon of a private container field on the result screen: key download, key store, decryption. */
@RunWith(RobolectricTestRunner.class)
public class PrivateContainerTest {

    @Test
    public void lockDownloadsTheKeyWithTheRightPasswordThenDecryptsFromTheKeyStore() throws Exception {
        Host.startServers();
        String envelope = LocalRepositoryServer.issue("LOCAL.ECDSA", 11, new JSONArray().put("Ann Smith")
                .put(PrivateContainerServer.encrypt("medical", new JSONArray("[\"A+\",[\"peanuts\",\"penicillin\"]]"))));
        Activity result = Host.showResult(envelope);
        // Before the key is downloaded, only the field's name shows and none of its content.
        assertTrue(Screen.of(result), Screen.of(result).contains("Medical data") && !Screen.of(result).contains("peanuts"));

        // A wrong password: the error dialog shows the server's code and the field stays locked.
        Dialog download = tapLock(result);
        assertEquals("https://127.0.0.1:8446/privatecontainer/medical",
                ((TextView) download.findViewById(com.mireza.norsatro.R.id.privateContainerUri)).getText().toString());
        submit(download, "doctor", "wrong");
        // This waits for a dialog other than the download dialog to be showing, namely the error
        // dialog for the failed download.
        assertTrue(Host.runUntil(() -> ShadowDialog.getLatestDialog() != download && ShadowDialog.getLatestDialog().isShowing()));
        Dialog error = ShadowDialog.getLatestDialog();
        assertTrue(text(error), text(error).contains("401"));
        ((AlertDialog) error).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(Screen.of(result).contains("peanuts"));

        // The right password: the key is downloaded and the fields show decrypted.
        submit(tapLock(result), "doctor", "local-test-password");
        // The wait continues until the decrypted names and values appear in order. Allergies lists
        // both entries, one per line.
        assertTrue(Screen.of(result), Host.runUntil(() -> Screen.of(result).contains("Blood type\nA+\nAllergies\npeanuts\npenicillin")));

        // The same envelope again: the key is in the key store, so a tap decrypts at once.
        Activity again = Host.showResult(envelope);
        // The latest dialog is recorded before the tap. Because the key is already stored, the tap
        // must open no new dialog and decrypt at once.
        Dialog last = ShadowDialog.getLatestDialog();
        lock(again).performClick();
        assertSame(last, ShadowDialog.getLatestDialog());
        assertTrue(Screen.of(again), Screen.of(again).contains("Blood type\nA+\nAllergies\npeanuts\npenicillin"));
    }

    /**
     * This assumes the tap opens a dialog, so the latest dialog is the download dialog.
     */
    private static Dialog tapLock(Activity a) {
        lock(a).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private static void submit(Dialog download, String user, String password) {
        ((EditText) download.findViewById(com.mireza.norsatro.R.id.usernameInput)).setText(user);
        ((EditText) download.findViewById(com.mireza.norsatro.R.id.passwordInput)).setText(password);
        ((AlertDialog) download).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /** The clickable lock icon of the field list. */
    private static View lock(Activity a) {
        View v = find(a.getWindow().getDecorView());
        assertTrue(Screen.of(a), v != null);
        return v;
    }

    private static View find(View v) {
        // Only a view of exactly class ImageView counts, not a subclass, and it must have a click
        // listener. The first match in depth-first order is returned.
        if (v.getClass() == ImageView.class && v.hasOnClickListeners()) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i));
            if (f != null) return f;
        }
        return null;
    }

    private static String text(Dialog d) {
        StringBuilder out = new StringBuilder();
        // The dialog's views are described the same way Screen does for activities, so text checks
        // work on dialogs too.
        Screen.describe(d.getWindow().getDecorView(), "", out);
        return out.toString();
    }
}
