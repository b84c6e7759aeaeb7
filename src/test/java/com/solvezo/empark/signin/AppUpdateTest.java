package com.solvezo.empark.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.solvezo.empark.AppLauncher;
import com.solvezo.empark.R;
import com.solvezo.empark.Screens;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** When the app-version configuration says the installed version is no longer supported, the start shows the update screen. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest extends com.solvezo.empark.AppTest {

    @Test
    public void tooOldVersionShowsTheUpdateScreen() throws Exception {
        // Configured before launch, so the version check made while the app starts sees this
        // minimum.
        backend.setMinimumAppVersion("4.47.0");
        List<Activity> start = AppLauncher.launch(backend, 5);
        Activity update = start.get(start.size() - 1);
        assertEquals("com.solvezo.empark.presentation.app_version.update.AppUpdateActivity", update.getClass().getName());
        assertTrue(Screens.shown(update), Screens.shown(update).contains(update.getString(R.string.version_cutover_update_alert_title)));
    }
}
