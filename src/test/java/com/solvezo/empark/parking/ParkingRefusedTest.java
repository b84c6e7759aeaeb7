package com.solvezo.empark.parking;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.solvezo.empark.AppLauncher;
import com.solvezo.empark.R;
import com.solvezo.empark.SignIn;
import com.solvezo.empark.home.Screens;
import com.solvezo.empark.stub.BillingStub;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * A card added in paid mode is held, then the billing stand-in refuses its charges: the session confirmed with it is
 * refused by the stand-in, the setup shows the payment error and Home lists no session.
 */
@RunWith(RobolectricTestRunner.class)
public class ParkingRefusedTest extends com.solvezo.empark.PaidAppTest {

    @Test
    public void aRefusedChargeShowsThePaymentErrorAndStartsNoSession() throws Exception {
        Activity setup = ParkingSessionTest.setupWithCard(backend);
        BillingStub.paid = false;
        setup.findViewById(R.id.button_box).performClick();
        Screens.drain();
        Screens.tap(ShadowDialog.getLatestDialog(), Screens.string(R.string.common_confirm_button)); // the quote sheet
        AppLauncher.settle();
        assertTrue(SignIn.stubLog(backend), SignIn.stubLog(backend).contains("POST /api/v1.0/parking/sessions -> 402"));
        assertTrue(Screens.texts(setup).toString(), Screens.texts(setup).contains("The payment was refused (UNPAID)"));
        Activity home = ParkingActiveProductsTest.relaunch();
        assertTrue(SignIn.stubLog(backend), SignIn.stubLog(backend).contains("GET /api/v1/parking/active -> 200"));
        assertFalse(Screens.texts(home).toString(), Screens.texts(home).toString().contains("1234BCD"));
    }
}
