package com.solvezo.empark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.solvezo.empark.stub.BackendStub;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app starts from its launcher against the backend stand-in and, signed out, reaches onboarding or login. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static BackendStub backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppLauncher.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** The app's process ends with the test: Koin's global context goes with it (the next test starts a new app). */
    @After
    public void endProcess() {
        org.koin.core.context.GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void signedOutStartReachesOnboardingOrLogin() throws Exception {
        List<Activity> screens = AppLauncher.launch(backend, 5);
        assertEquals("com.solvezo.empark.presentation.splash.SplashActivity", screens.get(0).getClass().getName());
        String last = screens.get(screens.size() - 1).getClass().getName();
        assertTrue("ended on " + last, Arrays.asList(
                "com.solvezo.empark.presentation.onboarding.OnBoardingActivity",
                "com.solvezo.empark.presentation.login.LoginActivity").contains(last));
    }
}
