package com.solvezo.empark.payment_methods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import com.solvezo.empark.AccountScreens;
import com.solvezo.empark.R;
import com.solvezo.empark.SignIn;
import com.solvezo.empark.home.Screens;
import com.solvezo.empark.presentation.payment_methods.detail.PaymentMethodsDetailActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * With the billing stand-in in paid mode: Payment methods -> the added card opens its detail, whose delete button
 * and warning remove it from the account; the list is empty again.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentMethodDetailTest extends com.solvezo.empark.PaidAppTest {

    @Test
    public void addedCardShowsItsDetailAndItsDeleteRemovesIt() throws Exception {
        Activity list = PaymentMethodsTest.paymentMethods(backend);
        PaymentMethodAddedTest.addCard(list);
        String card = list.getString(R.string.paymentmethod_type_creditcard_label);
        // The card row is found by its type label, the same text then asserted to show on the
        // detail.
        Activity detail = Screens.open(list, card);
        assertEquals(PaymentMethodsDetailActivity.class, detail.getClass());
        assertTrue(Screens.texts(detail).toString(), Screens.texts(detail).contains(card));

        AccountScreens.tap(detail, R.id.delete_button);
        // The delete button only raises a warning dialog; the removal is requested when that
        // dialog's delete button is tapped, and drain lets the request and its answer run before
        // the log is read.
        Screens.tap(ShadowDialog.getLatestDialog(), detail.getString(R.string.common_delete_button));
        Screens.drain();
        assertTrue(SignIn.stubLog(backend), SignIn.stubLog(backend).matches("(?s).*DELETE /api/v1.0/paymentmethods/remove/\\S+ -> 200.*"));
        assertTrue(detail.isFinishing());
        Screens.resume(list);
        assertEquals(View.VISIBLE, list.findViewById(R.id.empty_state).getVisibility());
    }
}
