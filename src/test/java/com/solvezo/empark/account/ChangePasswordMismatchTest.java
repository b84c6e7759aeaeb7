package com.solvezo.empark.account;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.solvezo.empark.AccountScreens;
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


    @Test
    public void mismatchedNewPasswordsAreRefused() throws Exception {
        Activity screen = ChangePasswordTest.fill(SignIn.EMAIL, SignIn.PASSWORD, "Another456!", "Another789!");
        List<String> shown = AccountScreens.texts(screen);
        assertTrue(shown.toString(), shown.contains(screen.getString(R.string.account_password_dont_match_error)));
    }
}
