package com.solvezo.empark.parking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import com.solvezo.empark.R;
import com.solvezo.empark.home.Screens;
import com.solvezo.empark.presentation.payment_methods.list.PaymentMethodsListActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The payment step of the parking setup: the account holds no payment method (the billing stand-in refuses every card,
 * PayPal and BIP&Drive add), so the method list opened from the setup is empty and the session can't be confirmed.
 */
@RunWith(RobolectricTestRunner.class)
public class ParkingPaymentTest extends com.solvezo.empark.AppTest {

    @Test
    public void withNoPaymentMethodHeldTheSessionCantBeConfirmed() throws Exception {
        Activity setup = ParkingSetupTest.zone(ParkingSetupTest.setup(backend), "Madrid", "Zona Azul");
        Activity duration = Screens.open(setup, Screens.string(R.string.onstreet_setup_duration_cell_title));
        Screens.tap(duration, "10 mins");
        Screens.back(setup, duration);
        Activity methods = Screens.open(setup, Screens.string(R.string.common_payment_method_cell_title));
        assertEquals(PaymentMethodsListActivity.class, methods.getClass());
        assertEquals(View.VISIBLE, methods.findViewById(R.id.empty_state).getVisibility());
        methods.onBackPressed();
        Screens.back(setup, methods);
        assertFalse(setup.findViewById(R.id.button_box).isEnabled());
    }
}
