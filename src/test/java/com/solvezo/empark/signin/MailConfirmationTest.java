/*
 * Registers a new account through the form, submits it, and on the mail confirmation screen taps
 * resend. It then checks the alert text against the app's string and looks for the
 * send-confirmation request in the backend stub's log. The account is confirmed at the end through
 * SignIn.confirmEmail.
 */
package com.solvezo.empark.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import com.solvezo.empark.AppLauncher;
import com.solvezo.empark.R;
import com.solvezo.empark.Screens;
import com.solvezo.empark.SignIn;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

/** After registering, the mail confirmation screen sends the confirmation e-mail again; its link confirms the account. */
@RunWith(RobolectricTestRunner.class)
public class MailConfirmationTest extends com.solvezo.empark.AppTest {

    @Test
    public void sendTheConfirmationEmailAgain() throws Exception {
        Activity register = RegisterTest.fillRegistration(backend, "resend@example.com");
        register.findViewById(R.id.register_button).performClick();
        Activity mail = Screens.next(1);
        mail.findViewById(R.id.resend_button).performClick();
        // The alert can appear only after queued work runs, so settle is called up to five times
        // and the loop stops as soon as a dialog exists. If none ever appears, the check below
        // fails.
        for (int i = 0; i < 5 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            AppLauncher.settle();
        }
        AlertDialog sent = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(mail.getString(R.string.login_activation_email_sent_alert_body), Shadows.shadowOf(sent).getMessage().toString());
        // The stub log is the assertion message, so a failure prints every request the stub saw.
        assertTrue(SignIn.stubLog(backend), SignIn.stubLog(backend).contains("POST /api/v1.0/accounts/send_confirmation_email/"));
        SignIn.confirmEmail(backend, "resend@example.com");
    }
}
