package com.solvezo.empark.express_entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.solvezo.empark.AccountScreens;
import com.solvezo.empark.SignIn;
import com.solvezo.empark.home.Screens;
import com.solvezo.empark.presentation.express_entry.setup.ExpressEntrySetupActivity;
import com.solvezo.empark.vehicles.VehiclesTest;
import com.solvezo.empark.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A vehicle added from More options -> Vehicles is listed in Express entry to be activated; tapped, its setup opens
 * with that vehicle, and Activate waits for a payment method (the billing stand-in refusing, none is held).
 */
@RunWith(RobolectricTestRunner.class)
public class ExpressEntryVehicleTest extends com.solvezo.empark.AppTest {

    @Test
    public void aVehicleOfTheAccountOpensItsSetupWhichWaitsForAPaymentMethod() throws Exception {
        Activity options = VehiclesTest.moreOptions(backend);
        assertTrue(SignIn.stubLog(backend), AccountScreens.await(VehiclesTest.add(VehiclesTest.vehicles(options), "5678CDF", "Van")::isFinishing));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        Activity list = ExpressEntryTest.list(options);

        Activity setup = Screens.open(list, "5678CDF");
        assertEquals(ExpressEntrySetupActivity.class, setup.getClass());
        assertTrue(Screens.texts(setup).toString(), Screens.texts(setup).contains("5678CDF"));
        assertFalse(setup.findViewById(R.id.cta_button).isEnabled());
    }
}
