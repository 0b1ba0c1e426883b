/*
 * Calls the requester API with basic authentication through NorsatroTask, using a launcher
 * activity as context. A progress dialog shows while the task runs. The callback receives either
 * the issued envelope or an error string. The envelope is then opened on the result screen to
 * confirm it verifies and that a non-ASCII name arrives unchanged. A wrong password must give a
 * 401 error.
 */
package com.mireza.digsigconformance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.mireza.digsigconformance.activities.MainActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import norsatro.network.NorsatroTask;
import norsatro.nfc.AuthUtils;

@RunWith(RobolectricTestRunner.class)
public class RequesterTest {

    @Test
    public void requesterIssuesForAKnownUserAndAnswers401Otherwise() throws Exception {
        Host.startServers();
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // got[0] holds the envelope from onSuccess and got[1] the error from onError. An array is
        // used so the anonymous callback can write to it.
        String[] got = new String[2];
        NorsatroTask.Callback callback = new NorsatroTask.Callback() {
            public void onSuccess(String cid_snip, JSONArray data_snips) {
                got[0] = cid_snip;
            }

            public void onError(String error) {
                got[1] = error;
            }
        };
        // Issued through the norsatro.requesterApi setting; a non-ASCII name comes back as it was sent.
        new NorsatroTask(1, new JSONArray(Host.SAMPLE_VALUES.replace("Ann Smith", "Zo\u00eb van den Berg")),
                AuthUtils.createBasicAuth("requester", "local-requester-password"), activity, callback).execute();
        // The progress dialog must be showing right after execute and gone once the callback has
        // run.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(Host.runUntil(() -> got[0] != null || got[1] != null));
        assertNull(got[1]);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        String screen = Screen.of(Host.showResult(got[0]));
        assertTrue(screen, screen.startsWith("Verification succeeded") && screen.contains("Zo\u00eb van den Berg") && screen.contains("Utrecht"));

        // Only got[0] is reset, because got[1] is already null from the previous successful run.
        got[0] = null;
        new NorsatroTask(1, new JSONArray(Host.SAMPLE_VALUES), AuthUtils.createBasicAuth("requester", "wrong"), activity, callback).execute();
        assertTrue(Host.runUntil(() -> got[0] != null || got[1] != null));
        // The error text carries the HTTP status as "Response code: 401".
        assertEquals("Response code: 401", got[1]);
    }
}
