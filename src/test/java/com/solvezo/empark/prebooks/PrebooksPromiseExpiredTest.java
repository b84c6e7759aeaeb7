package com.solvezo.empark.prebooks;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import com.solvezo.empark.AppLauncher;
import com.solvezo.empark.R;
import com.solvezo.empark.SignIn;
import com.solvezo.empark.home.Screens;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowDialog;

/**
 * With the billing stand-in in paid mode: a price promise paid after it has run out (the stand-in's clock moved on past
 * its 15 minutes) is refused by the stand-in, nothing is charged, and the setup shows its payment error.
 */
@RunWith(RobolectricTestRunner.class)
public class PrebooksPromiseExpiredTest extends com.solvezo.empark.PaidAppTest {

    @Test
    public void anExpiredPromiseIsRefusedWithThePaymentError() throws Exception {
        Activity setup = PrebooksSetupTest.setup();
        PrebooksSetupTest.startTime(setup);
        // 16 * 60 * 1000 = 960000 ms, one minute past the promise's 15 minutes; startTime has
        // already priced the stay, so the promise exists before the clock moves.
        SignIn.call(backend, null, "POST", "_stub/clock", "{\"advance_ms\":" + 16 * 60 * 1000 + "}");
        setup.findViewById(R.id.cta_button).performClick();
        Screens.drain();
        Screens.tap(ShadowDialog.getLatestDialog(), "Pay 25,00€");
        // Idling the main looper for a second lets the biometric prompt appear before its session
        // is answered.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        // Waits at most about three seconds (ten passes of 300 ms), settling after each sleep,
        // until the 410 answer is logged.
        for (int i = 0; i < 10 && !SignIn.stubLog(backend).contains("POST /api/v2/prebooks/purchase -> 410"); i++) {
            Thread.sleep(300);
            AppLauncher.settle();
        }
        assertTrue(SignIn.stubLog(backend), SignIn.stubLog(backend).contains("POST /api/v2/prebooks/purchase -> 410"));
        Screens.drain();
        assertFalse(SignIn.get(backend, "_stub/charges"), SignIn.get(backend, "_stub/charges").contains("PAID"));
        Dialog error = null;
        // Among the dialogs still showing, the last one whose texts hold the error panel's title
        // is taken as the error; the texts of all showing dialogs are gathered only to explain a
        // failure.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && Screens.texts(d).contains(Screens.string(R.string.prebooks_setup_payment_error_info_panel_title_label))) error = d;
        List<String> all = new java.util.ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing()) all.addAll(Screens.texts(d));
        assertTrue(all.toString(), error != null && Screens.texts(error).contains("The promise has expired"));
    }
}
