/*
 * Opens Vehicles from More options, checks the toolbar title and closes the screen with the back
 * arrow. It then opens the parking map on Home, taps the bar's first icon, starts the list setup
 * it launches and checks that screen's title and back arrow. The control helper finds these bar
 * controls among a screen's visible views.
 */
package com.solvezo.empark.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ImageButton;
import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.widget.Toolbar;
import com.solvezo.empark.AppLauncher;
import com.solvezo.empark.R;
import com.solvezo.empark.parking.ParkingMapSetupTest;
import com.solvezo.empark.presentation.parking.setup.list.ParkingListSetupActivity;
import com.solvezo.empark.vehicles.VehiclesTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app bar of a screen that includes component_toolbar: More options -> Vehicles shows its title and its back arrow
 * closes it; back on Home, the parking map's list icon opens the list setup.
 */
@RunWith(RobolectricTestRunner.class)
public class AppBarTest extends com.solvezo.empark.AppTest {

    @Test
    public void vehiclesShowsItsTitleAndBackArrowAndTheParkingMapsListIconOpensTheListSetup() throws Exception {
        Activity home = Screens.home(backend);
        Activity vehicles = VehiclesTest.vehicles(Screens.open(home, Screens.string(R.string.menu_moreoptions_title_label)));
        Toolbar bar = vehicles.findViewById(R.id.toolbar);
        assertEquals(Screens.string(R.string.menu_vehicles_title_label), bar.getTitle().toString());
        // The back arrow finishes the activity rather than starting another, so isFinishing is the
        // check.
        control(vehicles, null).performClick();
        assertTrue(vehicles.isFinishing());

        Activity map = ParkingMapSetupTest.map(home, 40.4168, -3.7038);
        control(map, R.id.appbar_first_icon).performClick();
        // Starts the intent the icon fired; if no screen was started, Screens.start fails.
        Activity list = Screens.start(AppLauncher.settle());
        assertEquals(ParkingListSetupActivity.class, list.getClass());
        assertEquals(Screens.string(R.string.onstreet_start_new_parking_button), ((Toolbar) list.findViewById(R.id.toolbar)).getTitle().toString());
        control(list, null).performClick();
        assertTrue(list.isFinishing());
    }

    /** The bar's back arrow (item null) or its shown icon for this menu item. */
    private static View control(Activity screen, Integer item) {
        Toolbar bar = screen.findViewById(R.id.toolbar);
        for (View v : Screens.views(screen)) {
            // The back arrow has no text, so it is matched by drawable identity with the toolbar's
            // navigation icon.
            if (item == null && v instanceof ImageButton && ((ImageButton) v).getDrawable() == bar.getNavigationIcon()) return v;
            // Only icons shown as action views are found; an item moved to the overflow menu is
            // not among them.
            if (item != null && v instanceof ActionMenuItemView && ((ActionMenuItemView) v).getItemData().getItemId() == item) return v;
        }
        throw new AssertionError("no such control on the bar");
    }
}
