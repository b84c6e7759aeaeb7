package com.solvezo.empark.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.solvezo.empark.AppLauncher;
import com.solvezo.empark.R;
import com.solvezo.empark.home.Screens;
import com.solvezo.empark.presentation.country.CountryActivity;
import com.solvezo.empark.parking.ParkingSetupTest;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The city choice of the parking setup (Home's "Park on street", location not allowed): its country field opens the
 * country list; the country chosen is kept in the field and the cities listed are that country's.
 */
@RunWith(RobolectricTestRunner.class)
public class CountryChoiceTest extends com.solvezo.empark.AppTest {

    @Test
    public void aCountryChosenIsKeptAndListsItsCities() throws Exception {
        Activity setup = ParkingSetupTest.setup(backend);
        Activity cities = Screens.open(setup, Screens.string(R.string.common_city_cell_title));
        assertTrue(Screens.texts(cities).toString(), Screens.texts(cities).contains("Madrid"));

        cities.findViewById(R.id.input_field).performClick();
        Activity countries = Screens.start(AppLauncher.settle());
        Screens.drain();
        assertEquals(CountryActivity.class, countries.getClass());
        Screens.tap(countries, "Portugal");
        Screens.back(cities, countries);
        Screens.resume(cities); // back in front, the city list loads for the country chosen

        List<String> shown = Screens.texts(cities);
        assertTrue(shown.toString(), shown.contains("Portugal") && shown.contains("Lisboa"));
        assertFalse(shown.toString(), shown.contains("Madrid"));
    }
}
