package com.solvezo.empark.account;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import org.robolectric.shadows.ShadowDialog;
import com.solvezo.empark.AccountScreens;
import com.solvezo.empark.AppLauncher;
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

    private static Activity fill(String email, String current, String next, String again) throws Exception {
        Activity screen = AccountScreens.open(AccountScreens.menu(backend, email), R.id.change_pwd_entry);
        SignIn.type(screen, R.id.current_password_field, current);
        SignIn.type(screen, R.id.new_password_field, next);
        SignIn.type(screen, R.id.confirm_password_field, again);
        AccountScreens.tap(screen, R.id.save_button);
        AppLauncher.settle();
        return screen;
    }

    @Test
    public void wrongCurrentPasswordIsRefused() throws Exception {
        Activity screen = fill(SignIn.EMAIL, "NotMine999", "Another456!", "Another456!");
        assertTrue(AccountScreens.texts(screen).toString(), AccountScreens.await(() -> screen.findViewById(R.id.snackbar_text) != null));
        List<String> dialog = AccountScreens.texts(ShadowDialog.getLatestDialog());
        assertFalse(dialog.toString(), dialog.contains(screen.getString(R.string.account_changepassword_sucess_alert_body)));
    }
}
