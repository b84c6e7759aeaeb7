package com.solvezo.empark.prebooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import com.solvezo.empark.AppLauncher;
import com.solvezo.empark.R;
import com.solvezo.empark.SignIn;
import com.solvezo.empark.home.Screens;
import com.solvezo.empark.presentation.prebooks.detail.PrebooksDetailActivity;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowDialog;

/**
 * With the billing stand-in in paid mode: the priced booking is paid from its summary sheet (after the fingerprint the
 * device asks for); the stand-in charges the card and stores the prebook, and the app opens the booking's detail.
 */
@RunWith(RobolectricTestRunner.class)
public class PrebooksPurchaseTest extends com.solvezo.empark.PaidAppTest {

    @Test
    public void aPaidBookingOpensItsDetail() throws Exception {
        Activity setup = PrebooksSetupTest.setup();
        PrebooksSetupTest.startTime(setup);
        Screens.showsWords(setup, "See map", "Continue");
        setup.findViewById(R.id.cta_button).performClick();
        Screens.drain();
        Screens.tap(ShadowDialog.getLatestDialog(), "Pay 25,00€");
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        Intent next = AppLauncher.settle();
        for (int i = 0; i < 10 && next == null; i++) {
            Thread.sleep(300);
            next = AppLauncher.settle();
        }
        assertTrue(SignIn.stubLog(backend), SignIn.stubLog(backend).contains("POST /api/v2/prebooks/purchase -> 200"));
        assertTrue(SignIn.get(backend, "_stub/charges"), SignIn.get(backend, "_stub/charges").contains("\"status\":\"PAID\""));
        Activity detail = Screens.start(next);
        Screens.drain();
        assertEquals(PrebooksDetailActivity.class, detail.getClass());
        List<String> texts = Screens.texts(detail);
        assertTrue(texts.toString(), texts.contains("Parking Plaza Mayor") && texts.contains("Active") && texts.contains("1234BCD")
                && texts.contains("25,00€"));
        // the start chosen (in three days at 09:00, the park's time), in the park's time as the app formats it
        String start = java.time.LocalDate.now().plusDays(3).format(java.time.format.DateTimeFormatter.ofPattern("yyyy/MM/dd")) + " 09:00";
        assertTrue(texts.toString(), texts.contains(start));
    }
}
