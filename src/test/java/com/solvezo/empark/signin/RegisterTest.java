/*
 * Drives the registration form from a fresh start. fillRegistration launches the app, opens
 * registration from onboarding and picks a country on a separate choice screen. It then types the
 * e-mail and both passwords, leaving the form ready to submit. newAccountReachesMailConfirmation
 * submits it and checks the next screen, its subtitle and a 200 account creation request.
 * emailInUseIsRefused registers the address first, so the same submission ends with the in-use
 * message on the form. fillRegistration is package-private, and the mail confirmation test reuses
 * it.
 */
package com.solvezo.empark.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import android.app.Activity;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.solvezo.empark.AppLauncher;
import com.solvezo.empark.R;
import com.solvezo.empark.Screens;
import com.solvezo.empark.SignIn;
import com.solvezo.empark.stub.BackendStub;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

/**
 * Register from the start: onboarding -> Create account, a country picked from the app's list, e-mail, password and its
 * repetition, Sign up: the account service makes the account and mails its confirmation, the app shows the mail
 * confirmation screen. An e-mail already registered is refused with the app's message.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends com.solvezo.empark.AppTest {

    /** Launches the app, opens registration from onboarding and fills its form (the first country of the list). */
    static Activity fillRegistration(BackendStub backend, String email) throws Exception {
        // The last of the launched activities is taken as onboarding, and its register button
        // opens the form.
        List<Activity> start = AppLauncher.launch(backend, 5);
        start.get(start.size() - 1).findViewById(R.id.register_button).performClick();
        Activity register = Screens.next(1);
        View country = register.findViewById(R.id.country_field);
        // The country field is opened by a raw down and up touch pair at (5, 5), both stamped with
        // the same time. The choice screen this starts is then taken from Screens.next.
        long now = android.os.SystemClock.uptimeMillis();
        country.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        country.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, 5, 5, 0));
        Activity choices = Screens.next(1);
        RecyclerView list = choices.findViewById(R.id.choices_recycler_view);
        // A RecyclerView creates no rows until it is measured and laid out. Fixing it to 1080 by
        // 1920 gives it rows, so getChildAt(0) below is the first country in the list.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        AppLauncher.settle();
        list.getChildAt(0).performClick();
        AppLauncher.settle();
        // The choice screen's result is not delivered by itself under the test runner. Its result
        // code and intent are read from its shadow and handed to the register screen, together
        // with the intent that register started for a result.
        ShadowActivity picked = Shadows.shadowOf(choices);
        Shadows.shadowOf(register).receiveResult(Shadows.shadowOf(register).getNextStartedActivityForResult().intent,
                picked.getResultCode(), picked.getResultIntent());
        SignIn.type(register, R.id.email_field, email);
        SignIn.type(register, R.id.password_field, SignIn.PASSWORD);
        SignIn.type(register, R.id.confirm_password_field, SignIn.PASSWORD);
        // Lets work queued by the typing run before the filled form is returned to the caller.
        AppLauncher.settle();
        return register;
    }

    @Test
    public void newAccountReachesMailConfirmation() throws Exception {
        Activity register = fillRegistration(backend, "new.driver@example.com");
        register.findViewById(R.id.register_button).performClick();
        Activity mail = Screens.next(1);
        assertEquals("com.solvezo.empark.presentation.mail_confirmation.MailConfirmationActivity", mail.getClass().getName());
        assertTrue(Screens.shown(mail), Screens.shown(mail).contains(mail.getString(R.string.mailconfirmation_register_subtitle)));
        assertTrue(SignIn.stubLog(backend), SignIn.stubLog(backend).contains("POST /api/v1.0/accounts -> 200"));
        SignIn.confirmEmail(backend, "new.driver@example.com");
    }

    @Test
    public void emailInUseIsRefused() throws Exception {
        // Registering the address first means the form submitted below uses an e-mail that already
        // has an account.
        SignIn.register(backend, "taken@example.com", SignIn.PASSWORD);
        Activity register = fillRegistration(backend, "taken@example.com");
        register.findViewById(R.id.register_button).performClick();
        String message = register.getString(R.string.common_email_in_use_error);
        String shown = Screens.shownWith(register, message);
        assertTrue(shown, shown.contains(message));
    }
}
