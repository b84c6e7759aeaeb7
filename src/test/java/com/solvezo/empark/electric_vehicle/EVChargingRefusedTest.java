/*
 * Walks the charging setup shared with the paid charging test, adds a credit card from its payment
 * methods screen, and checks that the card is refused with the app's card error in the latest
 * dialog. Back on the setup, it checks that the start stays disabled and that the backend stub's
 * log holds no call to start a charging session.
 */
package com.solvezo.empark.electric_vehicle;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.solvezo.empark.AccountScreens;
import com.solvezo.empark.R;
import com.solvezo.empark.SignIn;
import com.solvezo.empark.home.Screens;
import com.solvezo.empark.payment_methods.PaymentMethodsTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The billing stand-in refuses: the card added from the charging setup is refused with the app's message and no session can start. */
@RunWith(RobolectricTestRunner.class)
public class EVChargingRefusedTest extends com.solvezo.empark.AppTest {

    @Test
    public void aRefusedCardLeavesTheStartOff() throws Exception {
        // The helper leaves a vehicle chosen on the setup, so the payment method is the only thing
        // the start can still be waiting for.
        Activity setup = EVChargingTest.setup(backend, "EV1001");
        Activity methods = SignIn.tap(setup, R.id.payment_method_cell);
        Screens.drain();
        Activity card = PaymentMethodsTest.add(methods, R.string.paymentmethod_type_creditcard_label);
        com.solvezo.empark.Screens.browse(card);
        // The dialog's texts are the failure message, so a different error shows what was
        // displayed instead.
        assertTrue(AccountScreens.texts(ShadowDialog.getLatestDialog()).toString(),
                AccountScreens.texts(ShadowDialog.getLatestDialog()).contains(card.getString(R.string.payment_method_card_error)));
        Screens.back(setup, methods);
        assertFalse(setup.findViewById(R.id.submit_button).isEnabled());
        // A plain substring match on the path catches a start call with any method or status.
        assertFalse(SignIn.stubLog(backend), SignIn.stubLog(backend).contains("charging-sessions/start"));
    }
}
