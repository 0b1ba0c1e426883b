package com.mireza.digsigconformance;

import android.app.Activity;
import android.content.Intent;

import com.mireza.digsigconformance.activities.MainActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

import norsatro.host.LocalRepositoryServer;

/**
 * Starts the app under Robolectric and prints what the screen shows: the launcher, or, given
 * -Dmenu=about or -Dmenu=help_and_feedback, the screen that menu item opens; or, given
 * -Denvelope=..., the result screen for that envelope once its verification has finished.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Host.startServers();
        String envelope = System.getProperty("envelope");
        Activity shown;
        if (envelope == null || envelope.isEmpty()) {
            System.out.println("An envelope from the local issuer, to try: " + LocalRepositoryServer.issue("LOCAL.ECDSA", 1,
                    new JSONArray(Host.SAMPLE_VALUES)));
            shown = Robolectric.buildActivity(MainActivity.class).setup().get();
            String menu = System.getProperty("menu");
            if (menu != null && !menu.isEmpty()) {
                System.out.println(Screen.of(shown));
                shadowOf(shown).clickMenuItem(shown.getResources().getIdentifier(menu, "id", shown.getPackageName()));
                Intent opened = shadowOf(shown).getNextStartedActivity();
                System.out.println("Menu " + menu + " opens " + opened.getComponent().getShortClassName() + ":");
                shown = Robolectric.buildActivity(Class.forName(opened.getComponent().getClassName()).asSubclass(Activity.class), opened).setup().get();
            }
        } else {
            shown = Host.showResult(envelope);
        }
        System.out.println(Screen.of(shown));
    }
}
