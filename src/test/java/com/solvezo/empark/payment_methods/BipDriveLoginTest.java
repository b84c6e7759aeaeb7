/*
 * Drives the BipDrive login screen, reached from the payment methods add flow, twice: first with
 * an e-mail that fails the app's local format check, then with a well-formed one that reaches the
 * server and is refused there. A message may appear in the screen's own views or in the latest
 * dialog, so shown gathers both before each check.
 */
package com.solvezo.empark.payment_methods;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.solvezo.empark.AccountScreens;
import com.solvezo.empark.R;
import com.solvezo.empark.SignIn;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Payment methods -> add -> BipDrive opens the BipDrive login: a malformed e-mail is refused by the app's own check
 * (its message); a well-formed login goes to the payment methods service, which refuses it, and the app shows that.
 */
@RunWith(RobolectricTestRunner.class)
public class BipDriveLoginTest extends com.solvezo.empark.AppTest {

    private static List<String> shown(Activity screen) {
        List<String> out = new ArrayList<>(AccountScreens.texts(screen));
        out.addAll(AccountScreens.texts(ShadowDialog.getLatestDialog()));
        return out;
    }

    @Test
    public void malformedEmailAndRefusedLoginShowTheirMessages() throws Exception {
        Activity login = PaymentMethodsTest.add(PaymentMethodsTest.paymentMethods(backend), R.string.paymentmethod_type_bipdrive_label);
        com.solvezo.empark.home.Screens.showsWords(login, login.getString(R.string.common_email_cell_title),
                login.getString(R.string.common_password_cell_title), login.getString(R.string.login_start_session_label));
        SignIn.type(login, R.id.email_input, "driver-at-example");
        SignIn.type(login, R.id.password_input, "Secret123!");
        AccountScreens.tap(login, R.id.submit_button);
        // The expected text is the app's field error format string filled with the e-mail field's
        // title.
        String invalid = String.format(login.getString(R.string.common_invalid_field_android), login.getString(R.string.common_email_cell_title));
        assertTrue(shown(login).toString(), shown(login).contains(invalid));

        // Moves the main looper's clock on one second so delayed work posted by the first attempt
        // runs before the second submit.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        SignIn.type(login, R.id.email_input, "driver@example.com");
        AccountScreens.tap(login, R.id.submit_button);
        // await polls until the refusal text shows, with the request log as the failure message;
        // the next line confirms the login reached the endpoint and got 400.
        assertTrue(SignIn.stubLog(backend), AccountScreens.await(() -> shown(login).contains("The payment method was refused")));
        assertTrue(SignIn.stubLog(backend), SignIn.stubLog(backend).contains("POST /api/v1/payment-methods/bip-and-drive/obes -> 400"));
    }
}
