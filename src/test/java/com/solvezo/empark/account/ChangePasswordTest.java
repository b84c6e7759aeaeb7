package com.solvezo.empark.account;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import org.robolectric.shadows.ShadowDialog;
import com.solvezo.empark.AccountScreens;
import com.solvezo.empark.AppLauncher;
import com.solvezo.empark.R;
import com.solvezo.empark.SignIn;
import com.solvezo.empark.home.Screens;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Change password from the account menu: the current password, checked by the account service, and the new one
 * twice; the app confirms the change. Mismatched new passwords are refused by the app's own validation, a wrong
 * current password by the account service.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest extends com.solvezo.empark.AppTest {

    static Activity fill(String email, String current, String next, String again) throws Exception {
        Activity screen = AccountScreens.open(AccountScreens.menu(backend, email), R.id.change_pwd_entry);
        Screens.showsWords(screen, screen.getString(R.string.account_changepassword_currentpassword_cell_title),
                screen.getString(R.string.account_changepassword_newpassword_cell_title),
                screen.getString(R.string.account_changepassword_confirmpassword_cell_title), screen.getString(R.string.common_save_button));
        SignIn.type(screen, R.id.current_password_field, current);
        assertFalse(screen.findViewById(R.id.save_button).isEnabled()); // saved only with every field filled
        SignIn.type(screen, R.id.new_password_field, next);
        SignIn.type(screen, R.id.confirm_password_field, again);
        AccountScreens.tap(screen, R.id.save_button);
        AppLauncher.settle();
        return screen;
    }

    @Test
    public void passwordIsChanged() throws Exception {
        Activity screen = fill(SignIn.EMAIL, SignIn.PASSWORD, "Another456!", "Another456!");
        String confirmed = screen.getString(R.string.account_changepassword_sucess_alert_body);
        assertTrue(SignIn.stubLog(backend) + AccountScreens.texts(ShadowDialog.getLatestDialog()),
                AccountScreens.await(() -> AccountScreens.texts(ShadowDialog.getLatestDialog()).contains(confirmed)));
    }
}
