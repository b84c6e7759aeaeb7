package com.solvezo.empark.parking;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.solvezo.empark.R;
import com.solvezo.empark.SignIn;
import com.solvezo.empark.home.Screens;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The BSM duration screen confirmed with no payment method (none can be held while the billing stand-in refuses): the app's error, no session asked for. */
@RunWith(RobolectricTestRunner.class)
public class ParkingBsmNoPaymentTest extends com.solvezo.empark.AppTest {

    @Test
    public void confirmingWithNoPaymentMethodShowsTheErrorAndStartsNothing() throws Exception {
        Activity duration = ParkingBsmSessionTest.duration(Screens.home(backend));
        // Confirm is pressed with no payment method set; each drain runs pending work before the
        // next step reads the screen or the latest dialog.
        duration.findViewById(R.id.confirm_button).performClick();
        Screens.drain();
        Screens.tap(ShadowDialog.getLatestDialog(), Screens.string(R.string.bottom_sheet_onstreet_setup_bsm_confirmation_action_button_label));
        Screens.drain();
        assertTrue(Screens.texts(duration).toString(), Screens.texts(duration).contains(Screens.string(R.string.common_generic_error)));
        assertFalse(duration.findViewById(R.id.confirm_button).isEnabled());
        // The log doubles as the failure message, so a stray session request is shown in full.
        assertFalse(SignIn.stubLog(backend), SignIn.stubLog(backend).contains("POST /api/v1.0/parking/bsm/sessions"));
    }
}
