package com.solvezo.empark.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import com.solvezo.empark.AccountScreens;
import com.solvezo.empark.AppLauncher;
import com.solvezo.empark.R;
import com.solvezo.empark.SignIn;
import com.solvezo.empark.home.Screens;
import com.solvezo.empark.presentation.history.list.HistoryListActivity;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The user feedback prompt, for an account that signs in past the user setup (it has a name): History asks whether it
 * enjoys the app, and after "Not really", then "Not now" to sharing its opinion, no longer asks.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryFeedbackPromptTest extends com.solvezo.empark.AppTest {

    /** Registers the account, names it through the stand-in, logs out and signs in again: Home, with no user setup. */
    public static Activity homePastSetup(String email) throws Exception {
        Activity menu = AccountScreens.menu(backend, email);
        SignIn.call(backend, email, "PUT", "api/v1/accounts", "{\"name\":\"Ana\"}");
        AccountScreens.tap(menu, R.id.logout_button);
        Screens.tap(ShadowDialog.getLatestDialog(), Screens.string(R.string.account_logout_button));
        SignIn.follow(AppLauncher.settle(), 3);
        List<Activity> screens = SignIn.signIn(backend, email, SignIn.PASSWORD);
        return screens.get(screens.size() - 1);
    }

    public static boolean asks(Dialog dialog, int label) {
        return dialog.isShowing() && Screens.texts(dialog).contains(Screens.string(label));
    }

    @Test
    public void historyAsksForFeedbackUntilDismissed() throws Exception {
        Activity home = homePastSetup(SignIn.EMAIL);
        Activity history = HistoryTest.history(home);
        assertEquals(HistoryListActivity.class, history.getClass());
        Dialog asked = ShadowDialog.getLatestDialog();
        assertTrue(Screens.texts(asked).toString(), asks(asked, R.string.feedback_main_label));
        Screens.tap(asked, Screens.string(R.string.feedback_main_no_button));
        Dialog opinion = ShadowDialog.getLatestDialog();
        assertTrue(Screens.texts(opinion).toString(), asks(opinion, R.string.feedback_share_opinion_label));
        Screens.tap(opinion, Screens.string(R.string.feedback_share_opinion_no_button));
        AppLauncher.settle();

        HistoryTest.history(home);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
