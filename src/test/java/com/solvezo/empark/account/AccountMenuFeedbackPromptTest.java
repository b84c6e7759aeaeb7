package com.solvezo.empark.account;

import static com.solvezo.empark.history.HistoryFeedbackPromptTest.asks;
import static com.solvezo.empark.history.HistoryFeedbackPromptTest.homePastSetup;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.solvezo.empark.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The account menu of an account signed in past the user setup asks for its feedback, and stays open. */
@RunWith(RobolectricTestRunner.class)
public class AccountMenuFeedbackPromptTest extends com.solvezo.empark.AppTest {

    @Test
    public void accountMenuAsksForFeedbackAndStaysOpen() throws Exception {
        Activity menu = com.solvezo.empark.AccountScreens.menu(homePastSetup(com.solvezo.empark.SignIn.EMAIL));
        assertTrue(asks(ShadowDialog.getLatestDialog(), R.string.feedback_main_label));
        assertFalse(menu.isFinishing());
    }
}
