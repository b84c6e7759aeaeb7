/*
 * Opens History for a new account, taps the empty state's link and checks that the app starts a
 * view intent at the portal path under the backend's base URL.
 */
package com.solvezo.empark.history;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import com.solvezo.empark.AppLauncher;
import com.solvezo.empark.R;
import com.solvezo.empark.home.Screens;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** History's link to older activity opens the web portal that Remote Config names, in the device's browser. */
@RunWith(RobolectricTestRunner.class)
public class HistoryPortalTest extends com.solvezo.empark.AppTest {

    @Test
    public void olderActivityOpensTheWebPortal() throws Exception {
        Activity history = HistoryTest.history(Screens.home(backend));
        Screens.tap(history, Screens.string(R.string.history_empty_state_link_label));
        Intent browser = AppLauncher.settle();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The expected address is the base URL followed directly by the portal path, so the base
        // URL must end with a slash for this to match.
        assertEquals(backend.baseUrl() + "portal/history", browser.getDataString());
    }
}
