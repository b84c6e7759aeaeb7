package com.solvezo.empark.multipass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import com.solvezo.empark.AppLauncher;
import com.solvezo.empark.R;
import com.solvezo.empark.SignIn;
import com.solvezo.empark.home.Screens;
import com.solvezo.empark.parking.ParkingSetupTest;
import com.solvezo.empark.payment_methods.PaymentMethodAddedTest;
import com.solvezo.empark.presentation.multipass.purchase_detail.MultipassPurchaseDetailActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * With the billing stand-in in paid mode: a park's 10 hours offer, a vehicle and a card added and chosen in its
 * setup: the stand-in quotes it (22,40 €); the pay button, the amount sheet and the fingerprint buy it, the charge is
 * paid and the purchase's detail, read from the stand-in, shows its park, plate and price.
 */
@RunWith(RobolectricTestRunner.class)
public class MultipassPurchaseTest extends com.solvezo.empark.PaidAppTest {

    /** The setup's vehicle and payment method chosen (each added on its picker); returns the setup, quoted. */
    static Activity quoted(Activity setup) throws Exception {
        ((ViewGroup) setup.findViewById(R.id.vehicle_item)).findViewById(R.id.link).performClick();
        Activity vehicles = Screens.start(AppLauncher.settle());
        Screens.drain();
        ParkingSetupTest.addVehicle(setup, vehicles, "1234BCD");
        ((ViewGroup) setup.findViewById(R.id.payment_method_item)).findViewById(R.id.link).performClick();
        Activity methods = Screens.start(AppLauncher.settle());
        PaymentMethodAddedTest.addCard(methods);
        Screens.tap(methods, Screens.string(R.string.paymentmethod_type_creditcard_label));
        Screens.back(setup, methods);
        return setup;
    }

    /** Buys the offer quoted at this price from the setup's button and the amount sheet; returns the purchase detail. */
    static Activity buy(Activity setup, String price) throws Exception {
        Screens.showsWords(setup, "See map", "Continue");
        setup.findViewById(R.id.cta_button).performClick();
        Screens.drain();
        Screens.tap(ShadowDialog.getLatestDialog(), String.format(Screens.string(R.string.common_pay_button), price));
        Screens.fingerprint();
        Activity detail = Screens.start(AppLauncher.settle());
        Screens.drain();
        return detail;
    }

    @Test
    public void aQuotedOfferIsBoughtWithTheAddedCard() throws Exception {
        Activity setup = quoted(MultipassListTest.offer(MultipassListTest.map(backend), "10 hours Parking Plaza Mayor"));
        assertTrue(SignIn.stubLog(backend), SignIn.stubLog(backend).contains("POST /api/v2/multipass/prepurchase -> 200"));
        assertTrue(Screens.texts(setup).toString(), Screens.texts(setup).contains("22,40€"));
        assertTrue(setup.findViewById(R.id.cta_button).isEnabled());

        Activity detail = buy(setup, "22,40€");
        assertTrue(SignIn.stubLog(backend), SignIn.stubLog(backend).contains("POST /api/v2/multipass/purchase -> 200"));
        assertTrue(SignIn.get(backend, "_stub/charges"), SignIn.get(backend, "_stub/charges").contains("\"status\":\"PAID\""));
        assertEquals(MultipassPurchaseDetailActivity.class, detail.getClass());
        assertTrue(Screens.texts(detail).toString(), Screens.texts(detail).containsAll(java.util.List.of("Parking Plaza Mayor", "1234BCD", "22,40€")));
    }
}
