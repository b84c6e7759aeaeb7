/*
 * Logs out from the account menu and checks the screens that follow. It then launches the app
 * again. The first pass follows up to three screens from the activity that settle returns. The
 * fresh launch must also end on onboarding, which shows that the signed-out state outlives the
 * running screens.
 */
package com.solvezo.empark.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.solvezo.empark.AccountScreens;
import com.solvezo.empark.AppLauncher;
import com.solvezo.empark.R;
import com.solvezo.empark.SignIn;
import com.solvezo.empark.home.Screens;
import com.solvezo.empark.presentation.onboarding.OnBoardingActivity;
import com.solvezo.empark.presentation.splash.SplashActivity;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Log out from the account menu, confirmed: the app starts again from the splash to onboarding, and so does a new start. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest extends com.solvezo.empark.AppTest {

    @Test
    public void logOutEndsTheSessionAndTheAppStartsSignedOut() throws Exception {
        Activity menu = AccountScreens.menu(backend, SignIn.EMAIL);
        AccountScreens.tap(menu, R.id.logout_button);
        // The confirmation dialog's button is found by the same logout label as the menu entry, so
        // tapping it confirms the logout.
        Screens.tap(ShadowDialog.getLatestDialog(), Screens.string(R.string.account_logout_button));
        // After logout the app must restart at the splash, and the last screen followed must be
        // onboarding.
        List<Activity> shown = SignIn.follow(AppLauncher.settle(), 3);
        assertEquals(SplashActivity.class, shown.get(0).getClass());
        assertEquals(OnBoardingActivity.class, shown.get(shown.size() - 1).getClass());
        // A new launch against the same backend must end on onboarding again, not on a restored
        // session.
        List<Activity> again = AppLauncher.launch(backend, 5);
        assertEquals(OnBoardingActivity.class, again.get(again.size() - 1).getClass());
    }
}
