package com.solvezo.empark.signin;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import com.solvezo.empark.SignIn;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** User setup onboarding after a first login, from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class UserSetupTest extends com.solvezo.empark.AppTest {

    /** The user setup's name step: a name typed and Continue saves it and goes on to the vehicle step. */
    @Test
    public void theNameStepSavesTheNameAndGoesOnToTheVehicleStep() throws Exception {
        Activity name = SignIn.userSetup(backend, SignIn.EMAIL);
        com.solvezo.empark.home.Screens.showsWords(name, "Name", "Continue", "Skip");
        SignIn.type(name, com.solvezo.empark.R.id.name_input, "Ana");
        Activity vehicle = SignIn.tap(name, com.solvezo.empark.R.id.continue_button);
        assertEquals(SignIn.stubLog(backend), "com.solvezo.empark.presentation.user_setup_onboarding.vehicle.UserSetupOnboardingVehicleActivity",
                vehicle.getClass().getName());
        org.junit.Assert.assertTrue(SignIn.stubLog(backend), SignIn.stubLog(backend).contains("PUT /api/v1/accounts -> 200"));
    }
}
