package com.solvezo.empark.parks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.solvezo.empark.R;
import com.solvezo.empark.SignIn;
import com.solvezo.empark.home.Screens;
import com.solvezo.empark.presentation.catalog.CatalogMapActivity;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Home -> Catalog (Remote Config's catalogMapEnabled): the catalog map loads its filters and the locations of its region; a filter tapped searches them again. */
@RunWith(RobolectricTestRunner.class)
public class CatalogMapTest extends com.solvezo.empark.AppTest {

    private static final String SEARCH = "POST /api/v1/catalog/search -> 200";

    /** Home -> Catalog: the map, once it has searched its region. */
    static Activity map() throws Exception {
        SignIn.call(backend, null, "PUT", "_stub/remote-config", "{\"catalogMapEnabled\":\"true\"}");
        Activity home = Screens.home(backend);
        Screens.resume(home); // the product terms accepted on the way closed over Home
        org.robolectric.Shadows.shadowOf(home.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity map = Screens.open(home, Screens.string(R.string.home_catalog_button_label));
        assertEquals(CatalogMapActivity.class, map.getClass());
        searches(1);
        Screens.drain(); // the region's loads, at most one each 2 s, all sent
        return map;
    }

    /** How many catalog searches the stand-in has served. */
    private static int searches() throws Exception {
        return SignIn.stubLog(backend).split(java.util.regex.Pattern.quote(SEARCH), -1).length - 1;
    }

    /** Waits (a few quiet spells of the app) until the stand-in has served this many catalog searches. */
    private static void searches(int count) throws Exception {
        for (int i = 0; i < 10 && searches() < count; i++) Screens.drain();
        assertTrue(SignIn.stubLog(backend), searches() >= count);
    }

    @Test
    public void homeCatalogOpensTheMapWithItsFiltersAndAFilterSearchesAgain() throws Exception {
        Activity map = map();
        String log = SignIn.stubLog(backend);
        assertTrue(log, log.contains("GET /api/v1/catalog/filters -> 200"));
        List<String> texts = Screens.texts(map);
        assertTrue(texts.toString(), texts.contains("Bookings") && texts.contains("Multipass"));

        int sent = searches();
        Screens.tap(map, "Multipass");
        searches(sent + 1);
    }
}
