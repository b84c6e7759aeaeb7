package com.solvezo.empark.parking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.location.Location;
import android.location.LocationManager;
import com.solvezo.empark.AppLauncher;
import com.solvezo.empark.R;
import com.solvezo.empark.home.Screens;
import com.solvezo.empark.presentation.parking.setup.duration.session.ParkingSetupSessionDurationActivity;
import com.solvezo.empark.presentation.parking.setup.map.ParkingMapSetupActivity;
import com.solvezo.empark.stub.BackendStub;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * Home's "Park on street" with location allowed, the device in Madrid's Zona Azul (the stand-in sets Madrid's parking
 * up on the map): the map setup opens at the device's position and shows the zone there; "Park here" takes the zone on
 * to its vehicle (added on the way) and the duration, priced by the stand-in from the zone's tariff.
 */
@RunWith(RobolectricTestRunner.class)
public class ParkingMapSetupTest extends com.solvezo.empark.AppTest {

    @Test
    public void parkOnStreetWithLocationOpensTheMapAtTheDevicesZoneAndParkHereLeadsToTheDuration() throws Exception {
        Activity map = map(backend, 40.4168, -3.7038);
        assertEquals(ParkingMapSetupActivity.class, map.getClass());
        List<String> shown = Screens.texts(map);
        assertTrue(shown.toString(), shown.contains("2.50 EUR/h, 10-240 min")); // Zona Azul's summary
        assertTrue(map.findViewById(R.id.park_here_button).isEnabled());
        map.findViewById(R.id.park_here_button).performClick();
        Activity vehicles = Screens.start(AppLauncher.settle()); // the zone's one product: on to its vehicle
        Screens.drain();
        ParkingSetupTest.addVehicle(vehicles, "1234BCD");
        Screens.tap(vehicles, "1234BCD");
        Activity duration = Screens.start(AppLauncher.settle());
        Screens.drain();
        assertEquals(ParkingSetupSessionDurationActivity.class, duration.getClass());
        assertEquals(Screens.string(R.string.onstreet_setup_duration_title_label),
                ((androidx.appcompat.widget.Toolbar) duration.findViewById(R.id.toolbar)).getTitle().toString());
        List<String> priced = Screens.texts(duration);
        assertTrue(priced.toString(), priced.containsAll(List.of("Zona Azul", "1234BCD", "10min", "0,42€")));
    }

    /** Home -> Park on street, location allowed and the device at (lat, lng): the screen the app opens. */
    public static Activity map(BackendStub backend, double lat, double lng) throws Exception {
        return map(Screens.home(backend), lat, lng);
    }

    /** The same from this Home. */
    public static Activity map(Activity home, double lat, double lng) throws Exception {
        Screens.resume(home);
        Shadows.shadowOf(home.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        Location device = new Location(LocationManager.GPS_PROVIDER);
        device.setLatitude(lat);
        device.setLongitude(lng);
        device.setTime(System.currentTimeMillis());
        Shadows.shadowOf(home.getApplication().getSystemService(LocationManager.class)).simulateLocation(device); // the device's location service
        Screens.tap(home, Screens.string(R.string.home_parking_meter_primary_action_button));
        Activity next = Screens.start(AppLauncher.settle());
        Screens.drain();
        return next;
    }
}
