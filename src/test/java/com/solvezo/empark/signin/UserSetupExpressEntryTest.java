package com.solvezo.empark.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import com.solvezo.empark.AppLauncher;
import com.solvezo.empark.R;
import com.solvezo.empark.SignIn;
import com.solvezo.empark.home.Screens;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * User setup after a first login, the billing stand-in in paid mode: with a vehicle added at the vehicle step and a
 * card at the payment step, the express-entry step is offered; Activate gives the vehicle express entry with that
 * card, and its Continue goes on to the finish screen.
 */
@RunWith(RobolectricTestRunner.class)
public class UserSetupExpressEntryTest extends com.solvezo.empark.PaidAppTest {

    @Test
    public void afterAVehicleAndACardTheExpressEntryStepActivatesIt() throws Exception {
        String email = "setup.express@example.com";
        Activity vehicle = SignIn.tap(SignIn.userSetup(backend, email), R.id.skip_button);
        Activity express = UserSetupPaymentTest.addCard(UserSetupVehicleTest.addVehicle(vehicle, "1234BCD"));
        assertEquals(SignIn.stubLog(backend), "com.solvezo.empark.presentation.user_setup_onboarding.express_entry.UserSetupOnboardingExpressEntryActivity",
                express.getClass().getName());

        Screens.showsWords(express, "Activate express entry", "Skip");
        express.findViewById(R.id.activate_button).performClick();
        Screens.drain();
        String entries = SignIn.call(backend, email, "GET", "api/v1/express-entry", null);
        DialogFragment sheet = (DialogFragment) ((FragmentActivity) express).getSupportFragmentManager()
                .findFragmentByTag("EXPRESS_ENTRY_ACTIVATION_SUCCESS_INFO_PANEL_TAG");
        assertTrue(SignIn.stubLog(backend), sheet != null);
        assertTrue(entries, entries.contains("\"enabledExpressEntries\":[{") && entries.contains("1234BCD") && entries.contains("CREDIT_CARD"));
        Screens.tap(sheet.getDialog().getWindow().getDecorView(), Screens.string(R.string.common_continue_button));
        android.content.Intent started = null;
        for (int wait = 0; wait < 15 && started == null; wait++) started = AppLauncher.settle();
        assertEquals("com.solvezo.empark.presentation.user_setup_onboarding.finish.UserSetupOnboardingFinishActivity",
                Screens.start(started).getClass().getName());
    }
}
