/*
 * Runs the vehicle step of user setup. The name step is skipped, a plate is typed, and Continue
 * must stay disabled until the plate's country is chosen. addVehicle fills the plate and country,
 * continues, confirms the plate on a bottom-sheet panel and returns the next started activity; the
 * express-entry test reuses it. The test then expects the payment-method screen and a 200 vehicle
 * creation in the stub log.
 */
package com.solvezo.empark.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import com.solvezo.empark.AppLauncher;
import com.solvezo.empark.R;
import com.solvezo.empark.SignIn;
import com.solvezo.empark.home.Screens;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

/** User setup after a first login: the vehicle step adds the vehicle typed (plate and its country) and goes on to the payment-method step. */
@RunWith(RobolectricTestRunner.class)
public class UserSetupVehicleTest extends com.solvezo.empark.AppTest {

    @Test
    public void theVehicleStepAddsTheVehicleAndGoesOnToThePaymentMethodStep() throws Exception {
        // userSetup returns the name step, and skipping it lands on the vehicle step.
        Activity vehicle = SignIn.tap(SignIn.userSetup(backend, SignIn.EMAIL), R.id.skip_button);
        SignIn.type(vehicle, R.id.plate_component, "1234BCD");
        assertFalse("Continue needs the plate's country too", vehicle.findViewById(R.id.continue_button).isEnabled());
        Screens.showsWords(vehicle, "Country", "Select your country", "Description", "Continue", "Skip");
        Activity next = addVehicle(vehicle, "1234BCD");

        assertEquals(SignIn.stubLog(backend), "com.solvezo.empark.presentation.user_setup_onboarding.payment_method.UserSetupOnboardingPaymentMethodActivity",
                next.getClass().getName());
        assertTrue(SignIn.stubLog(backend), SignIn.stubLog(backend).contains("POST /api/v1/vehicles -> 200"));
    }

    /** On the vehicle step: types the plate, picks its country (Spain), continues and confirms; returns the next step. */
    static Activity addVehicle(Activity vehicle, String plate) throws Exception {
        SignIn.type(vehicle, R.id.plate_component, plate);

        // the plate's country: the drop-down field opens its choice screen, a country is picked there
        View country = vehicle.findViewById(R.id.plate_country);
        // The country drop-down opens on a raw down and up touch at (1, 1) with one timestamp. The
        // activity it asks to start for a result is read back from the shadow and built by
        // Screens.start.
        long t = SystemClock.uptimeMillis();
        country.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        country.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        ShadowActivity shadow = Shadows.shadowOf(vehicle);
        ShadowActivity.IntentForResult choice = shadow.getNextStartedActivityForResult();
        Activity choices = Screens.start(choice.intent);
        // The choice is made by tapping the shown text España, so a change in that label breaks
        // the pick.
        Screens.tap(choices, "España");
        AppLauncher.settle();
        ShadowActivity picked = Shadows.shadowOf(choices);
        // The result is passed back by hand with the same intent that was started, which the
        // shadow needs to match the pending request.
        shadow.receiveResult(choice.intent, picked.getResultCode(), picked.getResultIntent());
        AppLauncher.settle();

        vehicle.findViewById(R.id.continue_button).performClick();
        AppLauncher.settle();
        // Continue opens a confirmation panel under this fragment tag. Its Confirm button is found
        // by text inside the dialog's decor view. If the tag changes, sheet is null and this step
        // fails.
        DialogFragment sheet = (DialogFragment) ((FragmentActivity) vehicle).getSupportFragmentManager()
                .findFragmentByTag("VEHICLE_PLATE_CONFIRMATION_INFO_PANEL_TAG");
        Screens.tap(sheet.getDialog().getWindow().getDecorView(), Screens.string(R.string.common_confirm_button));
        // settle is polled up to 15 times until it returns a started intent, and Screens.start
        // then builds that next screen. If no intent arrives, started stays null.
        android.content.Intent started = null;
        for (int wait = 0; wait < 15 && started == null; wait++) started = AppLauncher.settle();
        return Screens.start(started);
    }
}
