package com.solvezo.empark.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.solvezo.empark.AppLauncher;
import com.solvezo.empark.R;
import com.solvezo.empark.Screens;
import com.solvezo.empark.stub.BackendStub;
import java.util.List;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** When the app-version configuration says the installed version is no longer supported, the start shows the update screen. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    private static BackendStub backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppLauncher.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @After
    public void endProcess() {
        org.koin.core.context.GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void tooOldVersionShowsTheUpdateScreen() throws Exception {
        backend.setMinimumAppVersion("4.47.0");
        List<Activity> start = AppLauncher.launch(backend, 5);
        Activity update = start.get(start.size() - 1);
        assertEquals("com.solvezo.empark.presentation.app_version.update.AppUpdateActivity", update.getClass().getName());
        assertTrue(Screens.shown(update), Screens.shown(update).contains(update.getString(R.string.version_cutover_update_alert_title)));
    }
}
