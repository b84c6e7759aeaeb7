package com.solvezo.empark.prebooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.solvezo.empark.AppLauncher;
import com.solvezo.empark.R;
import com.solvezo.empark.SignIn;
import com.solvezo.empark.home.Screens;
import com.solvezo.empark.presentation.prebooks.map.PrebooksMapActivity;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Home -> Bookings: the prebooks map becomes ready and loads the parks that take prebooks; its search lists them. */
@RunWith(RobolectricTestRunner.class)
public class PrebooksMapTest extends com.solvezo.empark.AppTest {

    @Test
    public void homeBookingsEntryOpensTheMapAndItsSearchListsTheParks() throws Exception {
        Activity home = Screens.home(backend);
        // Granted on the application's shadow before the map is opened, so the map starts with
        // both location permissions already held.
        org.robolectric.Shadows.shadowOf(home.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity map = Screens.open(home, Screens.string(R.string.menu_prebooks_title_label));
        assertEquals(PrebooksMapActivity.class, map.getClass());
        String log = SignIn.stubLog(backend);
        // The catalog answer may come after the map opens, so the loop drains up to ten times,
        // re-reading the log each pass and stopping once the 200 line appears; the assert below
        // fails with the log if it never does.
        for (int i = 0; i < 10 && !log.contains("GET /api/v2/prebooks/catalog -> 200"); i++) {
            Screens.drain();
            log = SignIn.stubLog(backend);
        }
        assertTrue(log, log.contains("GET /api/v2/prebooks/catalog -> 200"));

        map.findViewById(R.id.search_bar).performClick();
        // The search bar's click starts a new activity; settle returns its intent and
        // Screens.start brings that screen up.
        Activity search = Screens.start(AppLauncher.settle());
        List<String> parks = Screens.texts(search);
        assertTrue(parks.toString(), parks.contains("Parking Plaza Mayor"));
    }
}
