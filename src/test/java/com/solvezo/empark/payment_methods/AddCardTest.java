package com.solvezo.empark.payment_methods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.solvezo.empark.AccountScreens;
import com.solvezo.empark.R;
import com.solvezo.empark.SignIn;
import com.solvezo.empark.presentation.payment_methods.creditcard.PaymentMethodsAddCreditCardActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Payment methods -> add -> Credit card: the card web view opens on the billing stand-in's card page, which refuses
 * (no card is added or charged); the app shows its card error.
 */
@RunWith(RobolectricTestRunner.class)
public class AddCardTest extends com.solvezo.empark.AppTest {

    @Test
    public void refusedCardShowsTheAppsCardError() throws Exception {
        Activity card = PaymentMethodsTest.add(PaymentMethodsTest.paymentMethods(backend), R.string.paymentmethod_type_creditcard_label);
        assertEquals(PaymentMethodsAddCreditCardActivity.class, card.getClass());
        com.solvezo.empark.Screens.browse(card);
        assertTrue(SignIn.stubLog(backend), SignIn.stubLog(backend).contains("POST /m/credit_card -> 303"));
        assertTrue(AccountScreens.texts(ShadowDialog.getLatestDialog()).toString(),
                AccountScreens.texts(ShadowDialog.getLatestDialog()).contains(card.getString(R.string.payment_method_card_error)));
    }
}
