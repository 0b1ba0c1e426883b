package com.mireza.digsigconformance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.mireza.digsigconformance.activities.HeadlessNorsaTroResultActivity;
import com.mireza.norsatro.NorsaTroConfig;
import com.mireza.norsatro.PragmaHandlerActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import norsatro.host.LocalRepositoryServer;

/** Another app asks HeadlessNorsaTroResultActivity for a verification result (startActivityForResult). */
@RunWith(RobolectricTestRunner.class)
public class HeadlessTest {

    @Before
    public void servers() throws Exception {
        Host.startServers();
    }

    static Intent request(String envelope) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HeadlessNorsaTroResultActivity.class);
        // A null envelope leaves the extra out entirely, which is the case the last part of the
        // first test checks.
        return envelope == null ? intent : intent.putExtra(NorsaTroConfig.INSTANCE.getEnvelopeType(), envelope);
    }

    static ShadowActivity finished(Activity activity) throws InterruptedException {
        // The result may be set after setup returns, so the test polls for finishing instead of
        // asserting at once.
        assertTrue(Host.runUntil(activity::isFinishing));
        return shadowOf(activity);
    }

    @Test
    public void callerGetsTheVerificationResult() throws Exception {
        String envelope = LocalRepositoryServer.issue("LOCAL.ECDSA", 1,
                new JSONArray(Host.SAMPLE_VALUES));
        ShadowActivity valid = finished(Robolectric.buildActivity(HeadlessNorsaTroResultActivity.class, request(envelope)).setup().get());
        assertEquals(Activity.RESULT_OK, valid.getResultCode());
        assertEquals("VERIFICATION_SUCCESS", valid.getResultIntent().getStringExtra("verification_result"));
        JSONObject display = new JSONObject(valid.getResultIntent().getStringExtra("ddd_data_display"));
        assertTrue(display.toString(), display.getJSONArray("datafields").toString().contains("Ann Smith"));

        ShadowActivity tampered = finished(Robolectric.buildActivity(HeadlessNorsaTroResultActivity.class, request(envelope.replace("Ann", "Bob"))).setup().get());
        // A failed verification still finishes with RESULT_OK. The outcome is carried in
        // verification_result, and no display data is sent.
        assertEquals(Activity.RESULT_OK, tampered.getResultCode());
        assertEquals("VERIFICATION_FAIL", tampered.getResultIntent().getStringExtra("verification_result"));
        assertNull(tampered.getResultIntent().getStringExtra("ddd_data_display"));

        // Without an envelope it finishes in onCreate, after which Android runs no further lifecycle step.
        ShadowActivity none = finished(Robolectric.buildActivity(HeadlessNorsaTroResultActivity.class, request(null)).create().get());
        assertEquals(Activity.RESULT_CANCELED, none.getResultCode());
        assertTrue(none.getResultIntent().getStringExtra("error").contains("No envelope data found"));
    }

    @Test
    public void handedInPragmasAreAskedForUnlessTheCallerSaysNot() throws Exception {
        JSONArray answers = new JSONArray();
        String envelope = LocalRepositoryServer.issue("LOCAL.ECDSA", PragmaTest.ENTERTEXT_CID,
                new JSONArray("[\"Ann Smith\",\"1234\",\"3511 AB\"]"), System.currentTimeMillis() / 1000, false, answers);

        Intent atOnce = request(envelope).putExtra(NorsaTroConfig.INSTANCE.getPragmaJsonKey(), answers.toString())
                .putExtra(NorsaTroConfig.INSTANCE.getShowPragmaDialogKey(), false);
        Activity headless = Robolectric.buildActivity(HeadlessNorsaTroResultActivity.class, atOnce).setup().get();
        assertEquals("VERIFICATION_SUCCESS", finished(headless).getResultIntent().getStringExtra("verification_result"));
        assertNull(shadowOf(headless).getNextStartedActivityForResult());

        String pragmas = "[{\"fieldid\":\"pin\",\"fieldname\":\"PIN\",\"pragma\":{\"entertext\":{}}},"
                + "{\"fieldid\":\"postcode\",\"fieldname\":\"Postcode\",\"pragma\":{\"entertext\":{}}}]";
        headless = Robolectric.buildActivity(HeadlessNorsaTroResultActivity.class,
                request(envelope).putExtra(NorsaTroConfig.INSTANCE.getPragmaJsonKey(), pragmas)).setup().get();
        IntentForResult asked = PragmaTest.pragmaRequest(headless);
        Activity pragmaScreen = Robolectric.buildActivity(PragmaHandlerActivity.class, asked.intent).setup().get();
        PragmaTest.answer(pragmaScreen, "1234", "3511 AB");
        shadowOf(headless).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(pragmaScreen).getResultIntent());
        ShadowActivity done = finished(headless);
        assertEquals(Activity.RESULT_OK, done.getResultCode());
        assertEquals("VERIFICATION_SUCCESS", done.getResultIntent().getStringExtra("verification_result"));
    }
}
