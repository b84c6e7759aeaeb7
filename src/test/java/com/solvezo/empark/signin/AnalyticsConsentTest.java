/*
 * Signs in while tapping the accept button, then starts the app again from the splash activity and
 * follows up to five screens, which must end on Home. From there it opens More options and then
 * the cookie settings screen. It collects every switch among that screen's views and checks that
 * at least one exists and that each is checked.
 */
package com.solvezo.empark.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;
import com.solvezo.empark.R;
import com.solvezo.empark.SignIn;
import com.solvezo.empark.home.Screens;
import com.solvezo.empark.presentation.analytics.configuration.AnalyticsConsentConfigurationActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Analytics consent accepted at the first sign-in: once the app has started again, More options -> Cookie settings shows every kind on. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsConsentTest extends com.solvezo.empark.AppTest {

    @Test
    public void acceptingTurnsEveryAnalyticsKindOn() throws Exception {
        // The accept button id is passed to the sign-in helper as the answer given during this
        // first sign-in.
        SignIn.home(backend, SignIn.EMAIL, R.id.accept_button);
        Screens.drain();
        // the app started again: its sign-in with the saved session sends the answers to the account
        List<Activity> again = SignIn.follow(new android.content.Intent(android.content.Intent.ACTION_MAIN)
                .setClassName("com.solvezo.empark", "com.solvezo.empark.presentation.splash.SplashActivity"), 5);
        // follow returns the screens it passed through; the last one is where the start settled.
        Activity home = again.get(again.size() - 1);
        assertEquals(String.valueOf(again), com.solvezo.empark.presentation.home.HomeActivity.class, home.getClass());
        Screens.drain();
        Activity options = Screens.open(home, Screens.string(R.string.menu_moreoptions_title_label));
        Activity cookies = Screens.open(options, Screens.string(R.string.menu_analytics_configuration_title_label));
        assertEquals(AnalyticsConsentConfigurationActivity.class, cookies.getClass());
        Screens.texts(cookies); // lays out every row
        List<CompoundButton> switches = new ArrayList<>();
        for (View v : Screens.views(cookies)) if (v instanceof CompoundButton) switches.add((CompoundButton) v);
        // An empty list would let the loop below pass without checking anything, so it must be
        // non-empty first; describe supplies the screen's state as the failure message.
        assertFalse(String.valueOf(com.solvezo.empark.AppLauncher.describe(cookies)), switches.isEmpty());
        for (CompoundButton s : switches) assertTrue(String.valueOf(com.solvezo.empark.AppLauncher.describe(cookies)), s.isChecked());
    }
}
