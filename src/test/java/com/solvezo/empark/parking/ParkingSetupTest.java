package com.solvezo.empark.parking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.solvezo.empark.AppLauncher;
import com.solvezo.empark.R;
import com.solvezo.empark.SignIn;
import com.solvezo.empark.home.Screens;
import com.solvezo.empark.presentation.parking.duration.ParkingDurationActivity;
import com.solvezo.empark.presentation.parking.setup.list.ParkingListSetupActivity;
import com.solvezo.empark.stub.BackendStub;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * On-street parking by list, from Home's "Park on street" (location not allowed): a vehicle added on the way, the city,
 * the zone, and the duration priced by the stand-in from the zone's tariff (Madrid, Zona Azul: 2.50 EUR/h, 10 min first).
 */
@RunWith(RobolectricTestRunner.class)
public class ParkingSetupTest extends com.solvezo.empark.AppTest {

    @Test
    public void cityAndZoneByListThenTheDurationPricedFromTheZonesTariff() throws Exception {
        Activity setup = setup(backend);
        zone(setup, "Madrid", "Zona Azul");
        assertTrue(Screens.texts(setup).contains("2.50 EUR/h, 10-240 min"));
        Activity chosen = Screens.open(setup, Screens.string(R.string.onstreet_setup_duration_cell_title));
        assertEquals(ParkingDurationActivity.class, chosen.getClass());
        List<String> fares = Screens.texts(chosen);
        assertEquals(fares.toString(), List.of("10 mins", "0,42€", "15 mins", "0,63€"),
                List.of(fares.get(0), fares.get(2), fares.get(3), fares.get(5)));
        Screens.tap(chosen, "10 mins");
        Screens.back(setup, chosen);
        assertTrue(Screens.texts(setup).toString(), Screens.texts(setup).contains("0,42€"));
    }

    /** Home -> Park on street, location not allowed: the parking setup by list; a vehicle is added and chosen there. */
    public static Activity setup(BackendStub backend) throws Exception {
        Activity home = Screens.home(backend);
        Screens.resume(home); // the product terms accepted on the way closed over Home
        Screens.tap(home, Screens.string(R.string.home_parking_meter_primary_action_button));
        AppLauncher.settle();
        Screens.deny(home);
        Activity setup = Screens.start(AppLauncher.settle());
        Screens.drain();
        assertEquals(ParkingListSetupActivity.class, setup.getClass());
        addVehicle(setup, Screens.open(setup, Screens.string(R.string.common_vehicle_cell_title)), "1234BCD");
        return setup;
    }

    /** On the vehicle picker opened from a setup: adds a vehicle of this plate, chooses it, back to the setup. */
    public static void addVehicle(Activity setup, Activity vehicles, String plate) throws Exception {
        newVehicle(vehicles, plate);
        Screens.tap(vehicles, plate);
        Screens.back(setup, vehicles);
    }

    /** On a vehicle picker: adds a vehicle of this plate through its add button; the picker lists it again. */
    public static void newVehicle(Activity vehicles, String plate) throws Exception {
        vehicles.findViewById(R.id.add_fab).performClick();
        Activity vehicle = Screens.start(AppLauncher.settle());
        Screens.drain();
        SignIn.type(vehicle, R.id.car_plate, plate);
        vehicle.findViewById(R.id.save_button).performClick();
        Screens.drain();
        Screens.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog(), Screens.string(R.string.common_confirm_button));
        Screens.drain();
        Screens.resume(vehicles);
    }

    /** Chooses the city and then the zone on the list tab (location not allowed); returns the setup. */
    static Activity zone(Activity setup, String city, String zone) throws Exception {
        Activity cities = Screens.open(setup, Screens.string(R.string.common_city_cell_title));
        Screens.tap(cities, city);
        Screens.back(setup, cities);
        Activity zones = Screens.open(setup, Screens.string(R.string.onstreet_setup_fare_cell_title));
        Screens.deny(zones);
        Screens.drain();
        Screens.tap(zones, zone);
        Screens.back(setup, zones);
        return setup;
    }
}
