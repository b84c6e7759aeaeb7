/*
 * Registers an account through SignIn, opens login and follows its recover-password button to the
 * recovery screen. It types the same e-mail and submits, then expects the mail confirmation screen
 * with the recover-password subtitle. It also expects a reset request for that address in the stub
 * log.
 */
package com.solvezo.empark.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.solvezo.empark.R;
import com.solvezo.empark.Screens;
import com.solvezo.empark.SignIn;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Login -> Forgot your password?: the e-mail typed gets a reset mail from the account service and the app says so. */
@RunWith(RobolectricTestRunner.class)
public class RecoverPasswordTest extends com.solvezo.empark.AppTest {

    @Test
    public void recoverPasswordByEmail() throws Exception {
        SignIn.register(backend, "forgot@example.com", SignIn.PASSWORD);
        Activity login = SignIn.openLogin(backend);
        login.findViewById(R.id.recover_password_button).performClick();
        Activity recover = Screens.next(1);
        // The e-mail field's title must be among the words shown before anything is typed.
        com.solvezo.empark.home.Screens.showsWords(recover, recover.getString(R.string.common_email_cell_title));
        Screens.online();
        SignIn.type(recover, R.id.email_field, "forgot@example.com");
        recover.findViewById(R.id.recover_password_button).performClick();
        Activity mail = Screens.next(1);
        assertEquals("com.solvezo.empark.presentation.mail_confirmation.MailConfirmationActivity", mail.getClass().getName());
        assertTrue(Screens.shown(mail), Screens.shown(mail).contains(mail.getString(R.string.mailconfirmation_recover_password_subtitle)));
        // The logged path carries the e-mail itself, so changing the address used above means
        // changing this string too.
        assertTrue(SignIn.stubLog(backend), SignIn.stubLog(backend).contains("POST /api/v1.0/accounts/reset/forgot@example.com -> 200"));
    }
}
