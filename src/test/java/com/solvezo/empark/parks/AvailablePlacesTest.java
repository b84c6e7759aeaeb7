package com.solvezo.empark.parks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.google.android.gms.maps.model.Marker;
import com.solvezo.empark.R;
import com.solvezo.empark.SignIn;
import com.solvezo.empark.common.coremaps.map.components.MapViewComponent;
import com.solvezo.empark.home.Screens;
import com.solvezo.empark.presentation.available_places.list.AvailablePlacesListActivity;
import com.solvezo.empark.presentation.available_places.map.AvailablePlacesMapActivity;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Home -> Available spaces: the parks of the account's country with free-places data; a park's map shows each level's free spots from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AvailablePlacesTest extends com.solvezo.empark.AppTest {

    @Test
    public void availableSpacesListsTheParkAndItsMapShowsTheFreeSpotsOfEachLevel() throws Exception {
        Activity list = Screens.open(Screens.home(backend), Screens.string(R.string.menu_plazas_title_label));
        assertEquals(AvailablePlacesListActivity.class, list.getClass());
        assertTrue(Screens.texts(list).toString(), Screens.texts(list).contains("Parking Plaza Mayor"));

        Activity map = Screens.open(list, "Parking Plaza Mayor");
        assertEquals(AvailablePlacesMapActivity.class, map.getClass());
        assertTrue(SignIn.stubLog(backend), SignIn.stubLog(backend).contains("GET /api/v1.0/occupancy -> 200"));
        // the device's map engine: a tap on each spot marker reaches the map's marker listener
        MapViewComponent mapView = map.findViewById(R.id.plazas_base_map_component);
        java.lang.reflect.Field f = MapViewComponent.class.getDeclaredField("markerPositions");
        f.setAccessible(true);
        List<String> shown = new ArrayList<>();
        for (Marker marker : new ArrayList<>(((Map<Marker, ?>) f.get(mapView)).keySet())) {
            mapView.onMarkerClick(marker);
            Screens.drain();
            shown.addAll(Screens.texts(map));
        }
        // 150 spots a level: 128 cars parked on level -1, 141 on level -2
        assertTrue(shown.toString(), shown.contains("22 free spots") && shown.contains("9 free spots"));
    }
}
