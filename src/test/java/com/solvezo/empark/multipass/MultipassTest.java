/*
 * Opens the multipass map from Home with location granted, then polls the backend stub's request
 * log until the balance request has succeeded. Each round drains pending work once, for at most
 * ten rounds.
 */
package com.solvezo.empark.multipass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.solvezo.empark.R;
import com.solvezo.empark.SignIn;
import com.solvezo.empark.home.Screens;
import com.solvezo.empark.presentation.multipass.map.MultipassMapActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Home -> Multipass: the multipass map opens and reads the account's multipass balances from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MultipassTest extends com.solvezo.empark.AppTest {

    @Test
    public void homeMultipassEntryOpensTheMultipassMap() throws Exception {
        Activity home = Screens.home(backend);
        // Both location permissions are granted before the map is opened.
        org.robolectric.Shadows.shadowOf(home.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION); // the user allows location
        Activity map = Screens.open(home, Screens.string(R.string.menu_multipass_title_label));
        assertEquals(MultipassMapActivity.class, map.getClass());
        String log = SignIn.stubLog(backend);
        // Ten drains bound the wait. If the balance call has not logged a 200 by then, the assert
        // below fails and shows the whole log.
        for (int i = 0; i < 10 && !log.contains("GET /api/v1/multipass/balance -> 200"); i++) {
            Screens.drain();
            log = SignIn.stubLog(backend);
        }
        assertTrue(log, log.contains("GET /api/v1/multipass/balance -> 200"));
    }
}
