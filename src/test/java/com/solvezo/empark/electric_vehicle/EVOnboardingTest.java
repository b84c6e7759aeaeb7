/*
 * Opens the Electric vehicle entry from Home with location already allowed and checks that the
 * feature onboarding comes first. It then walks the onboarding's three pages in order, checking
 * each page's title, and checks that the last page's next button opens the charging map.
 */
package com.solvezo.empark.electric_vehicle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.solvezo.empark.R;
import com.solvezo.empark.SignIn;
import com.solvezo.empark.home.Screens;
import com.solvezo.empark.presentation.electric_vehicle.map.ElectricVehicleMapActivity;
import com.solvezo.empark.presentation.feature_onboarding.FeatureOnboardingActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Home -> Electric vehicle, first time: the onboarding's three pages, then the charging map. */
@RunWith(RobolectricTestRunner.class)
public class EVOnboardingTest extends com.solvezo.empark.AppTest {

    @Test
    public void homeElectricVehicleEntryShowsTheOnboardingThenTheMap() throws Exception {
        Activity home = Screens.home(backend);
        // The permissions are granted on the shadow application before the entry is opened, so the
        // screens that follow already find location allowed.
        org.robolectric.Shadows.shadowOf(home.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION); // the user allows location
        Activity onboarding = Screens.open(home, Screens.string(R.string.menu_electricvehicle_title_label));
        assertEquals(FeatureOnboardingActivity.class, onboarding.getClass());
        // The titles are in page order, so index i is the page shown after i Continue taps.
        int[] pages = {R.string.ev_onboarding_step_howto_title, R.string.ev_onboarding_step_map_title, R.string.ev_onboarding_step_start_title};
        for (int i = 0; i < pages.length; i++) {
            // The first page shows without a tap, so three pages take two Continue taps, one
            // before each later title check.
            if (i > 0) Screens.tap(onboarding, Screens.string(R.string.common_continue_button));
            assertTrue(Screens.texts(onboarding).toString(), Screens.texts(onboarding).contains(Screens.string(pages[i])));
        }
        // Leaving by the next button rather than Skip proves the last page leads to the map.
        Activity map = SignIn.tap(onboarding, R.id.next_button); // "Understood" on the last page
        assertEquals(ElectricVehicleMapActivity.class, map.getClass());
    }
}
