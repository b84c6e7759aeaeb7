package com.solvezo.empark.prebooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import com.solvezo.empark.AppLauncher;
import com.solvezo.empark.R;
import com.solvezo.empark.SignIn;
import com.solvezo.empark.home.Screens;
import com.solvezo.empark.presentation.prebooks.setup.PrebooksSetupActivity;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Home -> Bookings -> a park found by the map's search: its sheet offers the park's prebook from its daily price with
 * its features, and the offer opens the booking setup, which loads the park's days from the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PrebooksProductsTest extends com.solvezo.empark.AppTest {

    /** Home -> Bookings -> the park chosen in the map's search: the park's sheet. */
    static Dialog parkSheet(Activity home) throws Exception {
        org.robolectric.Shadows.shadowOf(home.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity map = Screens.open(home, Screens.string(R.string.menu_prebooks_title_label));
        for (int i = 0; i < 10 && !SignIn.stubLog(backend).contains("GET /api/v2/prebooks/catalog -> 200"); i++) Screens.drain();
        map.findViewById(R.id.search_bar).performClick();
        Activity search = Screens.start(AppLauncher.settle());
        Screens.tap(search, "Parking Plaza Mayor");
        Screens.back(map, search);
        Screens.drain();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aParkOffersItsPrebookFromItsDailyPriceAndOpensTheSetup() throws Exception {
        Dialog sheet = parkSheet(Screens.home(backend));
        List<String> texts = Screens.texts(sheet);
        assertTrue(texts.toString(), texts.contains("Parking Plaza Mayor") && texts.contains("24 h") && texts.contains("Free cancellation"));

        Screens.tap(sheet, "Book from 12,50€"); // the stand-in's daily price of the park
        Activity setup = Screens.start(AppLauncher.settle());
        Screens.drain();
        assertEquals(PrebooksSetupActivity.class, setup.getClass());
        assertTrue(SignIn.stubLog(backend), SignIn.stubLog(backend).contains("GET /api/v3/prebooks/catalog/P0001 -> 200"));
        assertTrue(Screens.texts(setup).toString(), Screens.texts(setup).contains("Parking Plaza Mayor"));
    }
}
