/*
 * Opens Lisboa from Home's offense city search and taps its scan button, expecting the QR code
 * scanner screen; the camera permission is granted before any screen starts.
 */
package com.solvezo.empark.offenses;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import com.solvezo.empark.AppLauncher;
import com.solvezo.empark.R;
import com.solvezo.empark.home.Screens;
import com.solvezo.empark.SignIn;
import com.solvezo.empark.presentation.offenses.qrcode_scanner.OffensesQRCodeScannerActivity;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A city whose fines carry a QR code (Lisboa): with the camera allowed, the scan button opens the QR code scanner. */
@RunWith(RobolectricTestRunner.class)
public class OffensesQRCodeTest extends com.solvezo.empark.AppTest {

    @Test
    public void scanButtonOpensTheScanner() throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        Activity home = Screens.home(backend);
        Activity cities = Screens.open(home, Screens.string(R.string.menu_offenses_title_label));
        SignIn.type(cities, R.id.search_bar, "Lisboa");
        // Lets the filtered city list update before Lisboa is looked up on it.
        AppLauncher.settle();
        Activity search = Screens.open(cities, "Lisboa");
        // SignIn.tap returns the screen the tap starts; only its class is checked, not whether the
        // camera delivers frames.
        assertEquals(OffensesQRCodeScannerActivity.class, SignIn.tap(search, R.id.scan_button).getClass());
    }
}
