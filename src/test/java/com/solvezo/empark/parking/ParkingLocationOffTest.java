package com.solvezo.empark.parking;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.location.LocationManager;
import com.solvezo.empark.home.Screens;
import com.solvezo.empark.presentation.parking.setup.list.ParkingListSetupActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** "Park on street" with location allowed but the device's location off (its settings check fails with no resolution): the list setup opens. */
@RunWith(RobolectricTestRunner.class)
public class ParkingLocationOffTest extends com.solvezo.empark.AppTest {

    @Test
    public void theDevicesLocationOffOpensTheListSetup() throws Exception {
        Activity home = Screens.home(backend);
        Shadows.shadowOf(home.getApplication().getSystemService(LocationManager.class)).setLocationEnabled(false);
        // Madrid is set up on the map: with the location used, the map setup would open
        assertEquals(ParkingListSetupActivity.class, ParkingMapSetupTest.map(home, 40.4168, -3.7038).getClass());
    }
}
