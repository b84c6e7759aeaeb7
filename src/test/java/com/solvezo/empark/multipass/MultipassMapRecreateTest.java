/*
 * Drives a deep-link launch the way a notification tap would, following each intent the app starts
 * until one targets MultipassMapActivity. That activity is then built under its own
 * ActivityController so the test keeps a handle it can recreate. The offer text is awaited once
 * after the first build and again after the rebuild, so both passes must load the park's offers.
 */
package com.solvezo.empark.multipass;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import com.solvezo.empark.AccountScreens;
import com.solvezo.empark.AppLauncher;
import com.solvezo.empark.home.Screens;
import com.solvezo.empark.presentation.multipass.map.MultipassMapActivity;
import com.solvezo.empark.presentation.splash.SplashActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Signed in, the user taps a notification whose link names a multipass park (Parking Plaza Mayor): the multipass map
 * opens with the park's offers; the device rebuilds the screen (the phone turned) and the map opens them again.
 */
@RunWith(RobolectricTestRunner.class)
public class MultipassMapRecreateTest extends com.solvezo.empark.AppTest {

    @Test
    public void theLinkedParkStaysOpenWhenTheMapIsRebuilt() throws Exception {
        Activity home = Screens.home(backend);
        org.robolectric.Shadows.shadowOf(home.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        // The launch intent is the splash with the link in its "deep_link_uri" extra, the same
        // extra PushMessageTest finds on the intent a posted notification opens.
        Intent next = new Intent().setClassName("com.solvezo.empark", SplashActivity.class.getName())
                .putExtra("deep_link_uri", "empark://consumable_usage/park/P0001");
        ActivityController<MultipassMapActivity> map = null;
        // Each pass either builds the map or starts the pending intent and asks AppLauncher.settle
        // for the next one. Ten passes bound the chain, and a null intent ends it early, leaving
        // map null for the assert below.
        for (int i = 0; map == null && next != null && i < 10; i++) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(MultipassMapActivity.class.getName())) {
                // Built through a controller rather than Screens.start so recreate() can later
                // rebuild this same activity with the link's intent.
                map = Robolectric.buildActivity(MultipassMapActivity.class, next).setup();
            } else {
                // An intent with no component names no activity to start, so only settle is called
                // to fetch the next one.
                if (next.getComponent() != null) Screens.start(next);
                next = AppLauncher.settle();
            }
        }
        assertNotNull("the link opened no multipass map", map);
        // An effectively final copy of map, which the loop reassigns, so the lambdas below can
        // read it.
        ActivityController<MultipassMapActivity> shown = map;
        assertTrue(Screens.texts(shown.get()).toString(),
                AccountScreens.await(() -> Screens.texts(shown.get()).contains("10 hours Parking Plaza Mayor")));

        // recreate() destroys and rebuilds the activity as on a configuration change, and
        // shown.get() then returns the new instance. The await therefore checks that the rebuilt
        // screen loads the offers again.
        shown.recreate();
        assertTrue(Screens.texts(shown.get()).toString(),
                AccountScreens.await(() -> Screens.texts(shown.get()).contains("10 hours Parking Plaza Mayor")));
    }
}
