/*
 * Signs in against a backend stub shared by the whole class, stops that backend, and relaunches
 * the app. The last launched activity must be the splash error screen. Tapping Retry must then
 * start the splash and, after it fails again, the error screen. Unlike the other tests in this
 * package, this class extends no base test and starts its own backend and stops Koin itself.
 */
package com.solvezo.empark.signin;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import com.solvezo.empark.AppLauncher;
import com.solvezo.empark.R;
import com.solvezo.empark.Screens;
import com.solvezo.empark.SignIn;
import com.solvezo.empark.stub.BackendStub;
import java.util.List;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A signed-in app started while its backend can't be reached shows the splash error screen; Retry starts the app again
 * (the splash, which fails again and shows the error screen again).
 */
@RunWith(RobolectricTestRunner.class)
public class SplashErrorTest {

    private static BackendStub backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppLauncher.startBackend();
    }

    @After
    public void endProcess() {
        // Koin's global context is stopped after each test, so the next app start in the same test
        // process can start it again.
        org.koin.core.context.GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void failedStartShowsErrorAndRetryStartsAgain() throws Exception {
        SignIn.signIn(backend);
        // Stopping the backend after a successful sign-in is what makes the relaunch below fail.
        backend.stop();
        List<Activity> start = AppLauncher.launch(backend, 5);
        Activity error = start.get(start.size() - 1);
        assertEquals("com.solvezo.empark.presentation.splash.error.SplashErrorActivity", error.getClass().getName());
        Screens.tap(error, error.getString(R.string.common_retry_button));
        // The first of the two started activities must be the splash and the second the error
        // screen, in that order.
        List<Activity> again = Screens.started(2);
        assertEquals("com.solvezo.empark.presentation.splash.SplashActivity", again.get(0).getClass().getName());
        assertEquals("com.solvezo.empark.presentation.splash.error.SplashErrorActivity", again.get(1).getClass().getName());
    }
}
