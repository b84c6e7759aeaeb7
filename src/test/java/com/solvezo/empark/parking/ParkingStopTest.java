package com.solvezo.empark.parking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.solvezo.empark.SignIn;
import com.solvezo.empark.home.Screens;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/**
 * The running session's "Stop": the app asks the stand-in what stopping now costs (end/simulate), shows it, and
 * "Stop parking" ends the session (end) and the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class ParkingStopTest extends com.solvezo.empark.PaidAppTest {

    @Test
    public void stopEndsTheSession() throws Exception {
        Activity detail = ParkingSessionTest.start(backend);
        Screens.tap(detail, "Stop");
        ParkingSessionTest.settle();
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        Screens.tap(sheet, Screens.string(com.solvezo.empark.R.string.onstreet_finish_button));
        ParkingSessionTest.settle();
        String log = SignIn.stubLog(backend);
        assertTrue(log, log.matches("(?s).*GET /api/v1.0/parking/sessions/\\w+/end/simulate -> 200.*GET /api/v1.0/parking/sessions/\\w+/end -> 200.*"));
        assertTrue(detail.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(detail).getResultCode());
    }
}
