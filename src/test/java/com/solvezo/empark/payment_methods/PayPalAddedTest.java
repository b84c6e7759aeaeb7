package com.solvezo.empark.payment_methods;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import com.solvezo.empark.R;
import com.solvezo.empark.home.Screens;
import java.util.List;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * With the billing stand-in in paid mode: Payment methods -> add -> PayPal: the PayPal page stores the signed-in
 * account's PayPal, known by its email; the list describes it by the email, and its detail titles and describes it so.
 */
@RunWith(RobolectricTestRunner.class)
public class PayPalAddedTest extends com.solvezo.empark.PaidAppTest {

    @Test
    public void addedPayPalShowsTheAccountsEmail() throws Exception {
        Activity list = PaymentMethodsTest.paymentMethods(backend);
        Activity paypal = PaymentMethodsTest.add(list, R.string.paymentmethod_type_paypal_label);
        com.solvezo.empark.Screens.browse(paypal);
        Screens.back(list, paypal);
        Screens.resume(list);
        String email = Screens.texts(list).stream().filter(t -> t.matches("driver\\d+@example\\.com")).findFirst() // the account's (SignIn.home)
                .orElseThrow(() -> new AssertionError(Screens.texts(list)));
        List<String> detail = Screens.texts(Screens.open(list, email));
        assertEquals(detail.toString(), Set.of(Screens.string(R.string.paymentmethod_paymentmethod_label), email, "PayPal", "Available", "Delete"), detail.stream().filter(t -> !t.isEmpty()).collect(java.util.stream.Collectors.toSet()));
    }
}
