package com.solvezo.empark.parking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solvezo.empark.presentation.parking.setup.list.ParkingListSetupActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** "Park on street" with location allowed, the device in Lisboa, whose parking the stand-in sets up by list: the list setup opens. */
@RunWith(RobolectricTestRunner.class)
public class ParkingMapSetupListTest extends com.solvezo.empark.AppTest {

    @Test
    public void aCityNotSetUpOnTheMapOpensTheListSetup() throws Exception {
        assertEquals(ParkingListSetupActivity.class, ParkingMapSetupTest.map(backend, 38.7223, -9.1393).getClass());
        String log = com.solvezo.empark.SignIn.stubLog(backend); // the device's position was asked about
        assertTrue(log, log.contains("GET /api/v1/geo/centers/parking/version -> 200"));
    }
}
