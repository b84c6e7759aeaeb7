/*
 * Uses ChangePasswordTest.fill to submit a current password the account does not have, together
 * with two matching new passwords. It waits for a snackbar to appear, then checks that the latest
 * dialog does not hold the success text.
 */
package com.solvezo.empark.account;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import org.robolectric.shadows.ShadowDialog;
import com.solvezo.empark.AccountScreens;
import com.solvezo.empark.R;
import com.solvezo.empark.SignIn;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Change password: a wrong current password is refused by the account service; the app shows the error, no confirmation.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordWrongCurrentTest extends com.solvezo.empark.AppTest {


    @Test
    public void wrongCurrentPasswordIsRefused() throws Exception {
        // Both new passwords are identical, so the app's own mismatch check passes. The refusal
        // can then come only from the account service's check of the current password.
        Activity screen = ChangePasswordTest.fill(SignIn.EMAIL, "NotMine999", "Another456!", "Another456!");
        // The check polls until a snackbar text view exists; only its presence is tested, not its
        // wording.
        assertTrue(AccountScreens.texts(screen).toString(), AccountScreens.await(() -> screen.findViewById(R.id.snackbar_text) != null));
        List<String> dialog = AccountScreens.texts(ShadowDialog.getLatestDialog());
        // Passes only if the success body text is absent from the latest dialog's texts.
        assertFalse(dialog.toString(), dialog.contains(screen.getString(R.string.account_changepassword_sucess_alert_body)));
    }
}
