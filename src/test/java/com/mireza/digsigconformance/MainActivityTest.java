/*
 * Checks the launcher screen. With an empty history it shows a placeholder and the three read
 * buttons. A result saved to the database shows up as a row once the activity is paused and
 * resumed. The About and Help menu items each start their own activity.
 */
package com.mireza.digsigconformance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.mireza.digsigconformance.activities.AboutActivity;
import com.mireza.digsigconformance.activities.HelpAndFeedbackActivity;
import com.mireza.digsigconformance.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.ids.ResultsDatabase;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherListsHistoryAndOpensAboutAndHelp() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        String screen = Screen.of(main);
        assertTrue(screen, screen.contains("No results yet"));
        assertTrue(screen, screen.contains("[Scan barcode]") && screen.contains("[Read NFC]") && screen.contains("[Read RFID]"));

        // The row is written straight to the database while the screen is already up. The pause
        // and resume is what the test relies on to bring the new row onto the screen.
        new ResultsDatabase(main).saveResult("envelope-1", 42, "Name: Ann", "Org", 1700000000, "true", null);
        controller.pause().resume();
        screen = Screen.of(main);
        assertTrue(screen, screen.contains("row 1:") && screen.contains("Org") && screen.contains("Name: Ann"));
        assertTrue(screen, !screen.contains("No results yet"));

        shadowOf(main).clickMenuItem(R.id.about);
        // getNextStartedActivity removes the intent it returns, so each click's intent is checked
        // right after that click.
        assertEquals(AboutActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        shadowOf(main).clickMenuItem(R.id.help_and_feedback);
        assertEquals(HelpAndFeedbackActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
