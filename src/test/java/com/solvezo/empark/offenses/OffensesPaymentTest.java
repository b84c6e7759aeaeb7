package com.solvezo.empark.offenses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.solvezo.empark.R;
import com.solvezo.empark.home.Screens;
import com.solvezo.empark.presentation.offenses.payment_confirmation.OffensesPaymentConfirmationActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A fine found: the payment screen shows the amount the stand-in priced it at; the pay button stays off while the
 * account holds no payment method (the stand-in's billing accepts none).
 */
@RunWith(RobolectricTestRunner.class)
public class OffensesPaymentTest extends com.solvezo.empark.AppTest {

    @Test
    public void paymentShowsAmountAndNeedsAPaymentMethod() throws Exception {
        Activity pay = OffensesSearchTest.search(backend, "Madrid", "MAD-2026-000123");
        assertEquals(Screens.texts(pay).toString(), OffensesPaymentConfirmationActivity.class, pay.getClass());
        assertTrue(Screens.texts(pay).toString(), Screens.texts(pay).contains("90,00€"));
        assertFalse(pay.findViewById(R.id.cta_button).isEnabled());
    }
}
