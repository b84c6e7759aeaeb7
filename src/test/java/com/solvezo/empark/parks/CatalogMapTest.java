package com.solvezo.empark.parks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.solvezo.empark.AppLauncher;
import com.solvezo.empark.R;
import com.solvezo.empark.SignIn;
import com.solvezo.empark.home.Screens;
import com.solvezo.empark.presentation.catalog.CatalogMapActivity;
import com.solvezo.empark.presentation.catalog.search.CatalogMapSearchActivity;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Home -> Catalog (Remote Config's catalogMapEnabled): the catalog map loads its filters and the parks of its region; its search lists the charging stations. */
@RunWith(RobolectricTestRunner.class)
public class CatalogMapTest extends com.solvezo.empark.AppTest {

    @Test
    public void homeCatalogOpensTheMapWithItsFiltersAndItsSearch() throws Exception {
        SignIn.call(backend, null, "PUT", "_stub/remote-config", "{\"catalogMapEnabled\":\"true\"}");
        Activity home = Screens.home(backend);
        Screens.resume(home); // the product terms accepted on the way closed over Home
        org.robolectric.Shadows.shadowOf(home.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity map = Screens.open(home, Screens.string(R.string.home_catalog_button_label));
        assertEquals(CatalogMapActivity.class, map.getClass());
        String log = SignIn.stubLog(backend);
        for (int i = 0; i < 10 && !log.contains("POST /api/v1/catalog/search -> 200"); i++) {
            Screens.drain();
            log = SignIn.stubLog(backend);
        }
        assertTrue(log, log.contains("GET /api/v1/catalog/filters -> 200") && log.contains("POST /api/v1/catalog/search -> 200"));
        List<String> texts = Screens.texts(map);
        assertTrue(texts.toString(), texts.contains("Bookings") && texts.contains("Multipass"));

        map.findViewById(R.id.search_bar).performClick();
        Activity search = Screens.start(AppLauncher.settle());
        Screens.drain();
        assertEquals(CatalogMapSearchActivity.class, search.getClass());
        assertTrue(Screens.texts(search).toString(), Screens.texts(search).contains("Electrolinera Retiro"));
    }
}
