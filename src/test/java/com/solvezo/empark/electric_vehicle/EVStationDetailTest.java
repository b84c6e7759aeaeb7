/*
 * Goes to the charging map and waits until the backend stub logs a successful station search. The
 * map's search bar then opens a search screen, where typing Retiro must list that station and not
 * Castellana. Choosing the result returns to the map, and tapping the station's card there opens
 * the station detail, which must show the name, connector type and tariff.
 */
package com.solvezo.empark.electric_vehicle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.solvezo.empark.AppLauncher;
import com.solvezo.empark.R;
import com.solvezo.empark.SignIn;
import com.solvezo.empark.home.Screens;
import com.solvezo.empark.presentation.electric_vehicle.station_detail.ElectricVehicleStationDetailActivity;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Home -> Electric vehicle -> map: the map's search finds the station a word names, its card opens the station detail with its connectors and tariff. */
@RunWith(RobolectricTestRunner.class)
public class EVStationDetailTest extends com.solvezo.empark.AppTest {

    @Test
    public void aStationOfTheMapSearchShowsItsConnectorsAndTariff() throws Exception {
        Activity map = EVStationCodeTest.map(backend);
        // The map's station search is answered asynchronously, so the log is re-read after up to
        // 10 drains until the successful POST shows up.
        String log = SignIn.stubLog(backend);
        for (int i = 0; i < 10 && !log.contains("POST /api/v2/electric-vehicle/charging-stations/search -> 200"); i++) {
            Screens.drain();
            log = SignIn.stubLog(backend);
        }
        assertTrue(log, log.contains("POST /api/v2/electric-vehicle/charging-stations/search -> 200"));

        map.findViewById(R.id.search_bar).performClick();
        // The click launches the search screen; settle gives its intent and Screens.start brings
        // it up as an activity.
        Activity search = Screens.start(AppLauncher.settle());
        Screens.drain();
        SignIn.type(search, R.id.search_bar, "Retiro");
        Screens.drain();
        List<String> found = Screens.texts(search);
        // Castellana missing from the results proves the word filtered the list rather than every
        // station being shown.
        assertTrue(found.toString(), found.contains("Electrolinera Retiro") && !found.contains("Electrolinera Castellana"));
        Screens.tap(search, "Electrolinera Retiro");
        Screens.back(map, search);
        // The tap looks only inside the station card view, so the same name elsewhere on the map
        // is not the one tapped.
        Screens.tap(map.findViewById(R.id.station_card), "Electrolinera Retiro"); // the station's card
        Activity detail = Screens.start(AppLauncher.settle());
        Screens.drain();
        assertEquals(ElectricVehicleStationDetailActivity.class, detail.getClass());
        List<String> texts = Screens.texts(detail);
        // The 0.39 tariff and Type 2 connector differ from Castellana's 0.49 and CCS Combo 2, so
        // the detail is Retiro's own.
        assertTrue(texts.toString(), texts.contains("Electrolinera Retiro") && texts.contains("Type 2") && texts.contains("0.39 EUR/kWh"));
    }
}
