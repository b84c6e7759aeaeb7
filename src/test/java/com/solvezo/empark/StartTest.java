/*
 * Checks a signed-out start from the launcher against the backend field inherited from AppTest. It
 * reads the ordered list of screens the launch passed through and checks two of them: the first
 * must be the splash, and the last may be either onboarding or login.
 */
package com.solvezo.empark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app starts from its launcher against the backend stand-in and, signed out, reaches onboarding or login. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends com.solvezo.empark.AppTest {

    @Test
    public void signedOutStartReachesOnboardingOrLogin() throws Exception {
        // The list is read in order. Its first element is the first screen shown, and its last is
        // the screen the run ended on.
        List<Activity> screens = AppLauncher.launch(backend, 5);
        assertEquals("com.solvezo.empark.presentation.splash.SplashActivity", screens.get(0).getClass().getName());
        String last = screens.get(screens.size() - 1).getClass().getName();
        // The failure message carries the class name of the final screen, so a wrong end screen
        // shows in the report.
        assertTrue("ended on " + last, Arrays.asList(
                "com.solvezo.empark.presentation.onboarding.OnBoardingActivity",
                "com.solvezo.empark.presentation.login.LoginActivity").contains(last));
    }
}
