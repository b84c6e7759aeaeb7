package com.solvezo.empark.payment_methods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import com.solvezo.empark.R;
import com.solvezo.empark.SignIn;
import com.solvezo.empark.home.Screens;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * With the billing stand-in in paid mode: Payment methods -> add -> Credit card: the card page takes the app's form
 * (the account's tokens) and the card typed there, stores the card and sends the web view back with status OK; the list
 * then shows the card with its description.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentMethodAddedTest extends com.solvezo.empark.PaidAppTest {

    /** Adds a card from the payment methods list (the billing stand-in in paid mode); the list is back in front. */
    public static void addCard(Activity list) throws Exception {
        Activity card = PaymentMethodsTest.add(list, R.string.paymentmethod_type_creditcard_label);
        com.solvezo.empark.Screens.browse(card);
        assertTrue(card.isFinishing());
        Screens.back(list, card);
        Screens.resume(list);
    }

    @Test
    public void addedCardShowsInTheList() throws Exception {
        Activity list = PaymentMethodsTest.paymentMethods(backend);
        addCard(list);
        assertTrue(SignIn.stubLog(backend), SignIn.stubLog(backend).contains("POST /m/credit_card -> 303"));
        assertEquals(View.GONE, list.findViewById(R.id.empty_state).getVisibility());
        assertTrue(Screens.texts(list).toString(), Screens.texts(list).contains(list.getString(R.string.paymentmethod_type_creditcard_label))
                && Screens.texts(list).contains("12/29")); // its description, the expiry typed into the card page
    }
}
