package com.solvezo.empark.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.solvezo.empark.AppLauncher;
import com.solvezo.empark.R;
import com.solvezo.empark.SignIn;
import com.solvezo.empark.home.Screens;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * User setup after a first login, the billing stand-in in paid mode: the payment-method step adds a card through the
 * card web view, keeps it and goes on to the finish screen (the express-entry step is not offered: no vehicle is at
 * hand there), whose Continue reaches Home.
 */
@RunWith(RobolectricTestRunner.class)
public class UserSetupPaymentTest extends com.solvezo.empark.PaidAppTest {

    @Test
    public void thePaymentStepAddsACardAndTheSetupFinishesAtHome() throws Exception {
        String email = "setup.payment@example.com";
        Activity vehicle = SignIn.tap(SignIn.userSetup(backend, email), R.id.skip_button);
        Activity payment = SignIn.tap(vehicle, R.id.skip_button);
        Screens.showsWords(payment, "Skip");
        Activity finish = addCard(payment);
        assertEquals(SignIn.stubLog(backend), "com.solvezo.empark.presentation.user_setup_onboarding.finish.UserSetupOnboardingFinishActivity",
                finish.getClass().getName());

        Activity home = SignIn.finishSetup(finish);
        assertEquals("com.solvezo.empark.presentation.home.HomeActivity", home.getClass().getName());
        String methods = SignIn.call(backend, email, "GET", "api/v1/payment-methods/list", null);
        assertTrue(methods, methods.contains("CREDIT_CARD"));
    }

    /** On the payment-method step (billing stand-in paid): adds a card through its web view; returns the next step. */
    static Activity addCard(Activity payment) throws Exception {
        Screens.drain();
        FloatingActionButton card = type(payment.findViewById(R.id.fab), payment.getString(R.string.paymentmethod_type_creditcard_label));
        card.performClick();
        Activity web = Screens.start(AppLauncher.settle());
        com.solvezo.empark.Screens.browse(web);
        assertTrue(web.isFinishing());
        Shadows.shadowOf(payment).receiveResult(web.getIntent(), Shadows.shadowOf(web).getResultCode(), Shadows.shadowOf(web).getResultIntent());
        Intent started = null;
        for (int wait = 0; wait < 15 && started == null; wait++) started = AppLauncher.settle();
        return Screens.start(started);
    }

    /** The payment-method type button with this title under view. */
    private static FloatingActionButton type(android.view.View view, String title) {
        if (view instanceof FloatingActionButton && title.equals(((FloatingActionButton) view).getTitle())) return (FloatingActionButton) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                FloatingActionButton found = type(((android.view.ViewGroup) view).getChildAt(i), title);
                if (found != null) return found;
            }
        }
        return null;
    }
}
