/*
 * Adds a vehicle, then opens a new on-site subscription setup from More options and picks that
 * vehicle in the multiple selection list. The picker must finish on the tap alone, and the setup,
 * returned to and resumed, must list the picked plate.
 */
package com.solvezo.empark.vehicles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.solvezo.empark.AccountScreens;
import com.solvezo.empark.AppLauncher;
import com.solvezo.empark.R;
import com.solvezo.empark.home.Screens;
import com.solvezo.empark.presentation.vehicles.selection.VehiclesMultiSelectionListActivity;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * More options -> On-site subscriptions -> New subscription: its vehicle cell opens the multiple selection list, which lists
 * the account's vehicle; the vehicle tapped goes back to the setup, which shows its plate.
 */
@RunWith(RobolectricTestRunner.class)
public class VehiclesMultiSelectionTest extends com.solvezo.empark.AppTest {

    @Test
    public void vehiclePickedForTheSubscriptionShowsInItsSetup() throws Exception {
        Activity options = VehiclesTest.moreOptions(backend);
        VehiclesTest.add(VehiclesTest.vehicles(options), "5678CDF", "Van");
        Activity subscriptions = Screens.open(options, Screens.string(R.string.menu_onsitesubscriptions_title_label));
        Activity setup = Screens.open(subscriptions, Screens.string(R.string.vc_title_onsite_subscriptions_create));
        Activity picker = AccountScreens.open(setup, R.id.vehicles_cell);
        assertEquals(VehiclesMultiSelectionListActivity.class, picker.getClass());
        Screens.tap(picker, "5678CDF");
        AppLauncher.settle();
        assertTrue(picker.isFinishing());
        // Returning to the setup and resuming it lets it take the picker's result and redraw
        // before its texts are checked.
        Screens.back(setup, picker);
        Screens.resume(setup);
        assertTrue(Screens.texts(setup).toString(), Screens.texts(setup).contains("5678CDF"));
    }
}
