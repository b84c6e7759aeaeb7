package com.solvezo.empark.vehicles;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.solvezo.empark.AccountScreens;
import com.solvezo.empark.AppLauncher;
import com.solvezo.empark.R;
import com.solvezo.empark.SignIn;
import com.solvezo.empark.home.Screens;
import com.solvezo.empark.stub.BackendStub;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Home -> More options -> Vehicles: a vehicle added with the add button (plate, country, description, the plate
 * confirmed on the app's panel) is saved by the stand-in and shows in the list opened again.
 */
@RunWith(RobolectricTestRunner.class)
public class VehiclesTest extends com.solvezo.empark.AppTest {

    /** Signs in and opens More options; returns it (the vehicles list is opened from it). */
    static Activity moreOptions(BackendStub backend) throws Exception {
        return Screens.open(Screens.home(backend), Screens.string(R.string.menu_moreoptions_title_label));
    }

    /** Opens the vehicles list from More options a moment later (its rows drop a second tap within a second). */
    public static Activity vehicles(Activity options) throws Exception {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        return Screens.open(options, Screens.string(R.string.menu_vehicles_title_label));
    }

    /** Opens the add screen from the list, types the plate and description and taps save; returns the add screen. */
    public static Activity add(Activity list, String plate, String description) throws Exception {
        Activity detail = AccountScreens.open(list, R.id.add_fab);
        SignIn.type(detail, R.id.car_plate, plate);
        SignIn.type(detail, R.id.car_description, description);
        AccountScreens.tap(detail, R.id.save_button);
        com.solvezo.empark.Screens.tap(ShadowDialog.getLatestDialog(), Screens.string(R.string.common_confirm_button));
        AppLauncher.settle();
        return detail;
    }

    @Test
    public void addedVehicleShowsInTheList() throws Exception {
        Activity options = moreOptions(backend);
        Activity detail = add(vehicles(options), "1234BCD", "Family car");
        assertTrue(SignIn.stubLog(backend), AccountScreens.await(detail::isFinishing));
        List<String> listed = Screens.texts(vehicles(options));
        assertTrue(listed.toString(), listed.containsAll(List.of("1234BCD", "Family car")));
    }
}
