package com.solvezo.empark.multipass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.solvezo.empark.AppLauncher;
import com.solvezo.empark.R;
import com.solvezo.empark.SignIn;
import com.solvezo.empark.home.Screens;
import com.solvezo.empark.presentation.multipass.setup.MultipassSetupActivity;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Home -> Multipass: the map becomes ready and loads the parks the stand-in sells multipasses at; the map's search
 * lists them, a park opens its offers and an offer opens the purchase setup.
 */
@RunWith(RobolectricTestRunner.class)
public class MultipassListTest extends com.solvezo.empark.AppTest {

    @Test
    public void aParkOfTheMapOffersItsMultipassesAndAnOfferOpensItsSetup() throws Exception {
        offer(map(backend), "10 hours Parking Plaza Mayor");
    }

    /** Home -> Multipass: the map, once it has loaded the parks' catalogue. */
    static Activity map(com.solvezo.empark.stub.BackendStub backend) throws Exception {
        return map(backend, Screens.home(backend));
    }

    static Activity map(com.solvezo.empark.stub.BackendStub backend, Activity home) throws Exception {
        org.robolectric.Shadows.shadowOf(home.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity map = Screens.open(home, Screens.string(R.string.menu_multipass_title_label));
        String log = SignIn.stubLog(backend);
        for (int i = 0; i < 10 && !log.contains("GET /api/v2/multipass/catalog -> 200"); i++) {
            Screens.drain();
            log = SignIn.stubLog(backend);
        }
        assertTrue(log, log.contains("GET /api/v2/multipass/catalog -> 200"));
        return map;
    }

    /** The map's search -> Parking Plaza Mayor -> its offer of this name; returns the purchase setup. */
    static Activity offer(Activity map, String product) throws Exception {
        map.findViewById(R.id.search_bar).performClick();
        Activity search = Screens.start(AppLauncher.settle());
        Screens.tap(search, "Parking Plaza Mayor");
        Screens.back(map, search);
        List<String> offers = Screens.texts(map);
        assertTrue(offers.toString(), offers.contains("10 hours Parking Plaza Mayor") && offers.contains("22,40€")); // 10 h at 80 % of 2.80

        Screens.tap(map, product);
        Activity setup = Screens.start(AppLauncher.settle());
        Screens.drain();
        assertEquals(MultipassSetupActivity.class, setup.getClass());
        assertTrue(Screens.texts(setup).contains(product));
        return setup;
    }
}
