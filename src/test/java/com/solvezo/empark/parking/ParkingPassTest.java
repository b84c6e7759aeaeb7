package com.solvezo.empark.parking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.solvezo.empark.R;
import com.solvezo.empark.home.Screens;
import com.solvezo.empark.presentation.parking.setup.list.ParkingListSetupPassDetailActivity;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The product branch of the parking setup: a city's day pass chosen from the zone and pass list is quoted by the
 * stand-in (eight hours of the city's cheapest zone: 8 x 2.50 EUR in Madrid) and its price shown on the setup; the
 * duration row opens the pass's detail with its name, city and cost.
 */
@RunWith(RobolectricTestRunner.class)
public class ParkingPassTest extends com.solvezo.empark.AppTest {

    @Test
    public void theCitysDayPassIsQuotedOnTheSetup() throws Exception {
        Activity setup = ParkingSetupTest.zone(ParkingSetupTest.setup(backend), "Madrid", "Day pass Madrid");
        List<String> texts = Screens.texts(setup);
        assertTrue(texts.toString(), texts.contains("Day pass Madrid"));
        assertTrue(texts.toString(), texts.contains("20,00€"));
        Activity pass = Screens.open(setup, Screens.string(R.string.onstreet_setup_duration_cell_title));
        assertEquals(ParkingListSetupPassDetailActivity.class, pass.getClass());
        Screens.showsWords(pass, "Day pass Madrid", "Madrid", "20,00€");
    }
}
