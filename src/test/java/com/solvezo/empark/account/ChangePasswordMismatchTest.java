package com.solvezo.empark.account;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.solvezo.empark.AccountScreens;
import com.solvezo.empark.AppLauncher;
import com.solvezo.empark.R;
import com.solvezo.empark.SignIn;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Change password: new passwords that do not match are refused by the app's own validation, with its message.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordMismatchTest extends com.solvezo.empark.AppTest {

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
    public void mismatchedNewPasswordsAreRefused() throws Exception {
        Activity screen = fill(SignIn.EMAIL, SignIn.PASSWORD, "Another456!", "Another789!");
        List<String> shown = AccountScreens.texts(screen);
        assertTrue(shown.toString(), shown.contains(screen.getString(R.string.account_password_dont_match_error)));
    }
}
