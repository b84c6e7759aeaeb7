package com.solvezo.empark.parking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.solvezo.empark.SignIn;
import com.solvezo.empark.home.Screens;
import com.solvezo.empark.presentation.home.HomeActivity;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** With a running on-street session, the app started again from its launcher: Home lists the session among its active products. */
@RunWith(RobolectricTestRunner.class)
public class ParkingActiveProductsTest extends com.solvezo.empark.PaidAppTest {

    /** The app started again from its launcher, signed in: follows the screens it opens to Home. */
    static Activity relaunch() throws Exception {
        Activity screen = Screens.start(new android.content.Intent(android.content.Intent.ACTION_MAIN)
                .setClassName("com.solvezo.empark", "com.solvezo.empark.presentation.splash.SplashActivity"));
        for (android.content.Intent next = ParkingSessionTest.settle(); next != null; next = ParkingSessionTest.settle()) {
            if (next.getComponent() != null) screen = Screens.start(next); // intents for other apps are the device's
        }
        assertEquals(HomeActivity.class, screen.getClass());
        return screen;
    }

    @Test
    public void homeListsTheRunningSession() throws Exception {
        ParkingSessionTest.start(backend);
        Activity screen = relaunch();
        assertTrue(SignIn.stubLog(backend), SignIn.stubLog(backend).contains("GET /api/v1/parking/active -> 200"));
        List<String> shown = Screens.texts(screen);
        assertTrue(String.valueOf(shown), String.valueOf(shown).contains("1234BCD"));
    }
}
