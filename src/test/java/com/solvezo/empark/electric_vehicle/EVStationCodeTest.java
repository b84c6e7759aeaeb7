/*
 * Holds the navigation helpers the other charging tests reuse, and one test of a successful code
 * search. The map helper goes from Home through the onboarding's Skip to the charging map;
 * codeSearch builds on it and opens the map's code search. The test types a charging point code,
 * submits it, and checks that the setup shows that point's station name, connector type and
 * tariff.
 */
package com.solvezo.empark.electric_vehicle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.solvezo.empark.R;
import com.solvezo.empark.SignIn;
import com.solvezo.empark.home.Screens;
import com.solvezo.empark.presentation.electric_vehicle.code_search.ElectricVehicleCodeSearchActivity;
import com.solvezo.empark.presentation.electric_vehicle.setup.ElectricVehicleSetupActivity;
import com.solvezo.empark.stub.BackendStub;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Home -> Electric vehicle -> onboarding -> map -> search by code: the charging point's station, connector and tariff. */
@RunWith(RobolectricTestRunner.class)
public class EVStationCodeTest extends com.solvezo.empark.AppTest {

    /** From Home through the onboarding's Skip to the charging map. */
    static Activity map(BackendStub backend) throws Exception {
        Activity home = Screens.home(backend);
        // Location is allowed before the entry is opened, as in the onboarding test, so the map
        // opens without a permission prompt in the way.
        org.robolectric.Shadows.shadowOf(home.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity onboarding = Screens.open(home, Screens.string(R.string.menu_electricvehicle_title_label));
        // Skip leaves the onboarding at once, so callers don't have to walk its pages.
        return SignIn.tap(onboarding, R.id.skip_button);
    }

    /** From Home to the map, then the map's code search. */
    static Activity codeSearch(BackendStub backend) throws Exception {
        Activity search = Screens.open(map(backend), Screens.string(R.string.vc_title_ev_code_search));
        // Checking the class here makes a wrong navigation fail inside the helper instead of later
        // in each caller.
        assertEquals(ElectricVehicleCodeSearchActivity.class, search.getClass());
        return search;
    }

    @Test
    public void aChargingPointCodeOpensItsStationConnectorAndTariff() throws Exception {
        Activity search = codeSearch(backend);
        SignIn.type(search, R.id.code_input, "EV1001");
        Screens.showsWords(search, "Continue");
        Activity setup = SignIn.tap(search, R.id.submit_button);
        assertEquals(ElectricVehicleSetupActivity.class, setup.getClass());
        Screens.showsWords(setup, "Start charging");
        List<String> texts = Screens.texts(setup);
        // Each check is an exact match on one text; the tariff is expected with a dot and EUR/kWh,
        // unlike the comma-and-€ cost shown during a session.
        assertTrue(texts.toString(), texts.contains("Electrolinera Castellana"));
        assertTrue(texts.toString(), texts.contains("CCS Combo 2"));
        assertTrue(texts.toString(), texts.contains("0.49 EUR/kWh"));
    }
}
