package com.solvezo.empark.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.solvezo.empark.AppLauncher;
import com.solvezo.empark.R;
import com.solvezo.empark.Screens;
import com.solvezo.empark.SignIn;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Log in from the start with a wrong password, with the password left empty, and with an e-mail not confirmed yet: the
 * login screen's own messages (the last, its offer to send the activation e-mail again).
 */
@RunWith(RobolectricTestRunner.class)
public class LoginErrorsTest extends com.solvezo.empark.AppTest {

    @Test
    public void wrongPasswordShowsWrongEmailOrPassword() throws Exception {
        // The account exists with SignIn.PASSWORD, so prefixing Not gives a known e-mail with a
        // different password.
        SignIn.register(backend, "wrong@example.com", SignIn.PASSWORD);
        Activity login = SignIn.openLogin(backend);
        SignIn.type(login, R.id.email, "wrong@example.com");
        SignIn.type(login, R.id.password, "Not" + SignIn.PASSWORD);
        login.findViewById(R.id.login_button).performClick();
        String message = login.getString(R.string.common_invalid_username_or_password_error);
        // The text returned is also used as the failure message.
        String shown = Screens.shownWith(login, message);
        assertTrue(shown, shown.contains(message));
    }

    @Test
    public void emptyPasswordIsRequiredAndKeepsLogInOff() throws Exception {
        Activity login = SignIn.openLogin(backend);
        SignIn.type(login, R.id.email, SignIn.EMAIL);
        // Typing x and then clearing it changes the field to empty, which is the case checked;
        // settle then lets the screen update before the assertions.
        SignIn.type(login, R.id.password, "x");
        SignIn.type(login, R.id.password, "");
        AppLauncher.settle();
        assertTrue(Screens.shown(login), Screens.shown(login).contains(login.getString(R.string.common_mandatory_field_message)));
        assertFalse(login.findViewById(R.id.login_button).isEnabled());
    }

    @Test
    public void unconfirmedEmailIsOfferedTheActivationEmailAgain() throws Exception {
        Activity login = SignIn.openLogin(backend);
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(backend.baseUrl() + "api/v1.0/accounts").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write(("{\"email\":\"pending@example.com\",\"password\":\"" + SignIn.PASSWORD + "\",\"country\":\"ES\",\"language\":\"es\"}").getBytes());
        assertEquals(200, c.getResponseCode());
        SignIn.type(login, R.id.email, "pending@example.com");
        SignIn.type(login, R.id.password, SignIn.PASSWORD);
        login.findViewById(R.id.login_button).performClick();
        // The alert can appear only after the login answer is handled, so settle runs up to five
        // times and stops once an alert exists.
        for (int i = 0; i < 5 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            AppLauncher.settle();
        }
        assertEquals(login.getString(R.string.login_resend_activation_email_alert_body),
                Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
