package com.solvezo.empark.payment_methods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.solvezo.empark.AccountScreens;
import com.solvezo.empark.R;
import com.solvezo.empark.SignIn;
import com.solvezo.empark.presentation.payment_methods.paypal.PaymentMethodsAddPayPalActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Payment methods -> add -> PayPal: the PayPal web view opens on the billing stand-in's PayPal page, which refuses
 * (nothing is added or charged); the app shows its PayPal error.
 */
@RunWith(RobolectricTestRunner.class)
public class AddPayPalTest extends com.solvezo.empark.AppTest {

    @Test
    public void refusedPayPalShowsTheAppsPayPalError() throws Exception {
        Activity paypal = PaymentMethodsTest.add(PaymentMethodsTest.paymentMethods(backend), R.string.paymentmethod_type_paypal_label);
        assertEquals(PaymentMethodsAddPayPalActivity.class, paypal.getClass());
        com.solvezo.empark.Screens.browse(paypal);
        assertTrue(SignIn.stubLog(backend), SignIn.stubLog(backend).contains("POST /m/paypal -> 303"));
        assertTrue(AccountScreens.texts(ShadowDialog.getLatestDialog()).toString(),
                AccountScreens.texts(ShadowDialog.getLatestDialog()).contains(paypal.getString(R.string.paymentmethod_paypal_other_error)));
    }
}
