package com.mireza.digsigconformance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.mireza.digsigconformance.activities.NorsaTroResultActivity;
import com.mireza.norsatro.NorsaTroConfig;
import com.mireza.norsatro.PragmaHandlerActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import norsatro.host.LocalRepositoryServer;
import norsatro.host.PrivateContainerServer;

/** Pragmas: the result screen asks for what the document needs on the pragma screen, then verifies with the answers. */
@RunWith(RobolectricTestRunner.class)
public class PragmaTest {
    /** LOCAL.ECDSA documents: two entertext fields (schema-entertext.json); a readmethod nothing reads (schema-readmethod-unknown.json). */
    static final long ENTERTEXT_CID = 4, UNKNOWN_READMETHOD_CID = 5;

    @Before
    public void servers() throws Exception {
        // The servers are started before each test, because issuing an envelope and verifying it
        // both go through them.
        Host.startServers();
    }

    static Activity resultScreen(String envelope) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NorsaTroResultActivity.class)
                .putExtra(NorsaTroConfig.INSTANCE.getEnvelopeType(), envelope);
        return Robolectric.buildActivity(NorsaTroResultActivity.class, intent).setup().get();
    }

    /** The pragma screen that the caller asked for with request 3486. */
    static IntentForResult pragmaRequest(Activity caller) throws InterruptedException {
        // peek leaves the started intent in place, and the get that follows removes it.
        assertTrue(Host.runUntil(() -> shadowOf(caller).peekNextStartedActivityForResult() != null));
        IntentForResult asked = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(3486, asked.requestCode);
        assertEquals(PragmaHandlerActivity.class.getName(), asked.intent.getComponent().getClassName());
        return asked;
    }

    /**
     * Walks the views depth first, in child order. The list order is therefore the order in which
     * answer matches fields to answers.
     */
    static List<EditText> editTexts(View view, List<EditText> out) {
        if (view instanceof EditText) out.add((EditText) view);
        // The loop condition checks for ViewGroup on every pass, so a view without children ends
        // the loop at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) editTexts(((ViewGroup) view).getChildAt(i), out);
        return out;
    }

    /** Types the answers key by key; submit stays disabled until every field has one, then is clicked. */
    static void answer(Activity pragmaScreen, String... answers) {
        View submit = pragmaScreen.findViewById(R.id.fabSubmit);
        List<EditText> fields = editTexts(pragmaScreen.getWindow().getDecorView(), new ArrayList<>());
        assertEquals(answers.length, fields.size());
        for (int f = 0; f < answers.length; f++) {
            // Before each field is typed, submit must still be disabled. With two fields, it stays
            // off after the first is filled and turns on only after the second.
            assertFalse(submit.isEnabled());
            // Appending one character at a time imitates typing, so a listener on the field sees
            // each change.
            for (char c : answers[f].toCharArray()) fields.get(f).append(String.valueOf(c));
        }
        assertTrue(submit.isEnabled());
        submit.performClick();
        assertTrue(pragmaScreen.isFinishing());
    }

    @Test
    public void enteredTextIsAskedForShownAndVerified() throws Exception {
        String envelope = LocalRepositoryServer.issue("LOCAL.ECDSA", ENTERTEXT_CID, new JSONArray("[\"Ann Smith\",\"1234\",\"3511 AB\"]"));
        // The document was signed with PIN 1234. Entering 1234 must verify, while 1235 must show
        // the mismatch message. In both cases the result screen shows whatever was entered.
        for (String pin : new String[] {"1234", "1235"}) {
            Activity result = resultScreen(envelope);
            IntentForResult asked = pragmaRequest(result);
            Activity pragmaScreen = Robolectric.buildActivity(PragmaHandlerActivity.class, asked.intent).setup().get();
            String screen = Screen.of(pragmaScreen);
            assertTrue(screen, screen.contains("Enter PIN: ") && screen.contains("Enter Postcode: "));

            answer(pragmaScreen, pin, "3511 AB");
            assertEquals(Activity.RESULT_OK, shadowOf(pragmaScreen).getResultCode());
            shadowOf(result).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(pragmaScreen).getResultIntent());
            Host.runUntilSettled(result);
            screen = Screen.of(result);
            // The screen lists each answered field with its name, its description when there is
            // one, and the entered value, one per line.
            assertTrue(screen, screen.contains("PIN\nThe code printed on the back of the card\n" + pin + "\n") && screen.contains("address\n3511 AB\n"));
            assertEquals(screen, pin.equals("1234"), screen.contains("Verification succeeded"));
            assertEquals(screen, !pin.equals("1234"), screen.contains("The card or the answers do not match what was signed."));
        }
    }

    @Test
    public void anEmptiedFieldCountsAsUnansweredAgain() throws Exception {
        String envelope = LocalRepositoryServer.issue("LOCAL.ECDSA", ENTERTEXT_CID, new JSONArray("[\"Ann Smith\",\"1234\",\"3511 AB\"]"));
        Activity pragmaScreen = Robolectric.buildActivity(PragmaHandlerActivity.class, pragmaRequest(resultScreen(envelope)).intent).setup().get();
        List<EditText> fields = editTexts(pragmaScreen.getWindow().getDecorView(), new ArrayList<>());
        // The text is set and then cleared, so the first field has held a value once. Submit must
        // go back to disabled even though the second field is filled.
        fields.get(0).setText("1234");
        fields.get(0).setText("");
        fields.get(1).setText("3511 AB");
        assertFalse(pragmaScreen.findViewById(R.id.fabSubmit).isEnabled());
        fields.get(0).setText("1234");
        assertTrue(pragmaScreen.findViewById(R.id.fabSubmit).isEnabled());
    }

    /** Pragma names are upper-cased to their type; in Turkish an "i" would become a dotted capital. */
    @Test
    public void privateContainerPragmaIsReadInATurkishLocale() throws Exception {
        Locale locale = Locale.getDefault();
        // The default locale is changed for the whole JVM, so it is restored in finally even when
        // an assertion fails.
        Locale.setDefault(new Locale("tr", "TR"));
        try {
            // Document 11 carries a name and a private container encrypted by the local server
            // under "medical".
            String envelope = LocalRepositoryServer.issue("LOCAL.ECDSA", 11, new JSONArray().put("Ann Smith")
                    .put(PrivateContainerServer.encrypt("medical", new JSONArray("[\"A+\",[\"peanuts\"]]"))));
            String screen = Screen.of(Host.showResult(envelope));
            assertTrue(screen, screen.contains("Verification succeeded") && screen.contains("Medical data"));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void readMethodThatNothingHandlesShowsNotFound() throws Exception {
        // This document's read method is ISO/IEC 7816, for which no handler is registered. The
        // screen says so, and submit stays disabled because the field can never be answered.
        String envelope = LocalRepositoryServer.issue("LOCAL.ECDSA", UNKNOWN_READMETHOD_CID, new JSONArray("[\"Ann Smith\",\"0102030405060708\"]"));
        Activity pragmaScreen = Robolectric.buildActivity(PragmaHandlerActivity.class, pragmaRequest(resultScreen(envelope)).intent).setup().get();
        String screen = Screen.of(pragmaScreen);
        assertTrue(screen, screen.contains("No reader available for ISO/IEC 7816"));
        assertFalse(pragmaScreen.findViewById(R.id.fabSubmit).isEnabled());
    }
}
