package com.solvezo.empark.parks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.solvezo.empark.AppLauncher;
import com.solvezo.empark.R;
import com.solvezo.empark.SignIn;
import com.solvezo.empark.home.Screens;
import com.solvezo.empark.presentation.parking_lot_locations.ParkLocationsActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Home -> Find a park: the parks map; its search lists the off-street parks a word names (none: its empty state) and the chosen one opens its sheet on the map. */
@RunWith(RobolectricTestRunner.class)
public class ParkLocationsTest extends com.solvezo.empark.AppTest {

    @Test
    public void findAParkSearchOpensTheParkSheet() throws Exception {
        Activity home = Screens.home(backend);
        org.robolectric.Shadows.shadowOf(home.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity map = Screens.open(home, Screens.string(R.string.vc_title_offstreet_locateparks));
        assertEquals(ParkLocationsActivity.class, map.getClass());
        map.findViewById(R.id.search_bar).performClick();
        Activity search = Screens.start(AppLauncher.settle());
        Screens.drain();
        SignIn.type(search, R.id.search_bar, "Valencia"); // a word that names no park
        Screens.drain();
        assertTrue(Screens.texts(search).toString(), Screens.texts(search).contains(Screens.string(R.string.map_search_empty_label)));
        SignIn.type(search, R.id.search_bar, "Mayor");
        Screens.drain();
        Screens.tap(search, "Parking Plaza Mayor");
        Screens.back(map, search);
        java.util.List<String> texts = Screens.texts(map); // the park's sheet: its name and the way there
        assertTrue(texts.toString(), texts.contains("Parking Plaza Mayor") && texts.contains(Screens.string(R.string.common_see_map)));
    }
}
