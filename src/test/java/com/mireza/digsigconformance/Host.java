/*
 * Test helper that starts the local revocation and private-container servers and drives
 * Robolectric's main looper until background work has produced a stable screen. runUntil is the
 * polling loop that the other helpers and tests build on. runUntilSettled polls until the screen
 * text stops changing and no dialog shows. The showResult variants open the result screen and then
 * settle it, so callers read its finished text.
 */
package com.mireza.digsigconformance;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import com.mireza.digsigconformance.activities.NorsaTroResultActivity;
import com.mireza.norsatro.NorsaTroConfig;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import norsatro.host.PrivateContainerServer;
import norsatro.host.RevocationServer;

/** The host's part: the local servers, and the main looper run while background work finishes. */
public final class Host {
    /** Values for the fields of the local issuer's basic schema (stubs/host/data/schema-basic.json). */
    public static final String SAMPLE_VALUES = "[\"Ann Smith\",\"631152000\",[\"A\",\"B\"],[\"Main Street 1\",\"Utrecht\"],\"true\"]";

    private Host() {}

    public static void startServers() throws Exception {
        RevocationServer.start();
        PrivateContainerServer.start();
    }

    /** Runs the main looper until the condition holds, or for at most 20 seconds. */
    public static boolean runUntil(BooleanSupplier condition) throws InterruptedException {
        // The loop makes at most 400 passes with a 50 ms sleep after each, about 20 seconds in
        // all. Each pass first runs the tasks already queued on the main looper and then checks
        // the condition. On timeout it returns false rather than failing, so callers assert on the
        // result.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            Thread.sleep(50);
        }
        return false;
    }

    /** The result screen for an envelope, once its verification has finished. */
    public static Activity showResult(String envelope) throws InterruptedException {
        return showResult(new Intent(RuntimeEnvironment.getApplication(), NorsaTroResultActivity.class)
                .putExtra(NorsaTroConfig.INSTANCE.getEnvelopeType(), envelope));
    }

    /** The result screen that the intent opens, once its verification has finished. */
    public static Activity showResult(Intent intent) throws InterruptedException {
        Activity result = Robolectric.buildActivity(NorsaTroResultActivity.class, intent).setup().get();
        runUntilSettled(result);
        return result;
    }

    /** Runs the main looper until no dialog shows and the screen has not changed for a second. */
    public static void runUntilSettled(Activity activity) throws InterruptedException {
        // These are one-element arrays so that the lambda can update them between polls. unchanged
        // counts consecutive polls where the screen text is the same as last time and no dialog is
        // showing. Any change, or a showing dialog, resets it to 0. Twenty such polls at 50 ms
        // make the one second. runUntil's result is ignored, so after 20 seconds this returns even
        // when the screen never settles.
        String[] last = {""};
        int[] unchanged = {0};
        runUntil(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            String now = Screen.of(activity);
            unchanged[0] = now.equals(last[0]) && (dialog == null || !dialog.isShowing()) ? unchanged[0] + 1 : 0;
            last[0] = now;
            return unchanged[0] >= 20;
        });
    }
}
