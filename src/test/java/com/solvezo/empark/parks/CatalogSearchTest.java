package com.solvezo.empark.parks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.solvezo.empark.AppLauncher;
import com.solvezo.empark.R;
import com.solvezo.empark.SignIn;
import com.solvezo.empark.home.Screens;
import com.solvezo.empark.presentation.catalog.search.CatalogMapSearchActivity;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Home -> Catalog -> search: a word lists the charging stations it names; the one chosen opens its sheet on the map with its connector groups. */
@RunWith(RobolectricTestRunner.class)
public class CatalogSearchTest extends com.solvezo.empark.AppTest {

    @Test
    public void aWordListsItsStationWhichOpensItsSheet() throws Exception {
        Activity map = CatalogMapTest.map();
        map.findViewById(R.id.search_bar).performClick();
        Activity search = Screens.start(AppLauncher.settle());
        Screens.drain();
        assertEquals(CatalogMapSearchActivity.class, search.getClass());
        SignIn.type(search, R.id.search_bar, "Alcala"); // the street of Electrolinera Retiro
        Screens.drain();
        List<String> found = Screens.texts(search);
        assertTrue(found.toString(), found.contains("Electrolinera Retiro") && !found.contains("Electrolinera Castellana"));

        Screens.tap(search, "Electrolinera Retiro");
        Screens.back(map, search);
        for (int i = 0; i < 5 && !Screens.texts(map).contains("Type 2"); i++) Screens.drain();
        List<String> sheet = Screens.texts(map); // the station's sheet: its name, address and connector groups
        assertTrue(sheet.toString(), sheet.contains("Electrolinera Retiro") && sheet.contains("Calle de Alcala 200, Madrid") && sheet.contains("Type 2"));
    }
}
