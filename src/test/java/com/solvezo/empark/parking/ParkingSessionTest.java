package com.solvezo.empark.parking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.solvezo.empark.AppLauncher;
import com.solvezo.empark.R;
import com.solvezo.empark.SignIn;
import com.solvezo.empark.home.Screens;
import com.solvezo.empark.payment_methods.PaymentMethodAddedTest;
import com.solvezo.empark.presentation.parking.sessions.detail.onstreet.ParkingOnStreetSessionDetailActivity;
import com.solvezo.empark.stub.BackendStub;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * With the billing stand-in in paid mode: the parking setup's payment step adds a card and chooses it, "Confirm and
 * pay" quotes the session, and the quote sheet's confirm starts it: the stand-in starts it and its charge is paid; the
 * payment panel's "Understood" opens the running session with its zone, plate, end time and cost.
 */
@RunWith(RobolectricTestRunner.class)
public class ParkingSessionTest extends com.solvezo.empark.PaidAppTest {

    /** From Home's "Park on street", a 10 minute session in Madrid's Zona Azul paid by a card added on the way; the screen the app opens once it started. */
    public static Activity start(BackendStub backend) throws Exception {
        return start(backend, false);
    }

    /** The same, with the setup's "remember location" switched on (location allowed): the session keeps the device's position. */
    public static Activity start(BackendStub backend, boolean remember) throws Exception {
        Activity setup = setupWithCard(backend);
        if (remember) {
            org.robolectric.Shadows.shadowOf(setup.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                    android.Manifest.permission.ACCESS_COARSE_LOCATION);
            for (android.view.View v : Screens.views(setup)) if (v.getId() == R.id.item_switch && v.isShown()) ((android.widget.CompoundButton) v).setChecked(true);
            Screens.drain();
        }
        assertTrue(setup.findViewById(R.id.button_box).isEnabled());
        setup.findViewById(R.id.button_box).performClick();
        Screens.drain();
        Screens.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog(), Screens.string(R.string.common_confirm_button)); // the quote sheet
        AppLauncher.settle();
        Screens.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog(), // the payment confirmation panel
                Screens.string(R.string.onstreet_session_payment_confirmation_infopanel_action_button));
        // the session screen's loading placeholders (ShimmerComponent) animate without end: frames wait for the clock
        // (else Robolectric runs them at once, one after the other, and the looper never idles), which settle moves on
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        Activity detail = Screens.start(settle());
        settle();
        return detail;
    }

    /** Home's "Park on street" set up for 10 minutes in Madrid's Zona Azul, with a card added on the way and chosen. */
    static Activity setupWithCard(BackendStub backend) throws Exception {
        Activity setup = ParkingSetupTest.zone(ParkingSetupTest.setup(backend), "Madrid", "Zona Azul");
        Activity duration = Screens.open(setup, Screens.string(R.string.onstreet_setup_duration_cell_title));
        Screens.tap(duration, "10 mins");
        Screens.back(setup, duration);
        Activity methods = Screens.open(setup, Screens.string(R.string.common_payment_method_cell_title));
        PaymentMethodAddedTest.addCard(methods);
        Screens.tap(methods, Screens.string(R.string.paymentmethod_type_creditcard_label));
        Screens.back(setup, methods);
        return setup;
    }

    /** Lets the app run as the clock moves on, 100 ms a step, until it starts a screen (returned) or 2 s pass. */
    static android.content.Intent settle() throws Exception {
        for (int step = 0; step < 20; step++) {
            Thread.sleep(100);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            android.content.Intent started = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null) return started;
        }
        return null;
    }

    @Test
    public void confirmAndPayStartsAPaidSessionAndShowsIt() throws Exception {
        Activity detail = start(backend);
        assertTrue(SignIn.stubLog(backend), SignIn.stubLog(backend).contains("POST /api/v1.0/parking/sessions -> 200"));
        assertTrue(SignIn.get(backend, "_stub/charges"), SignIn.get(backend, "_stub/charges").contains("\"status\":\"PAID\""));
        assertEquals(ParkingOnStreetSessionDetailActivity.class, detail.getClass());
        List<String> shown = Screens.texts(detail); // each row: its value, then its label
        assertTrue(String.valueOf(shown), shown.containsAll(List.of("Zona Azul", "Madrid", "1234BCD", "0,42€")));
        DateTimeFormatter format = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm");
        LocalDateTime start = LocalDateTime.parse(shown.get(shown.indexOf("Start") - 1), format);
        assertEquals(start.plusMinutes(10).format(format), shown.get(shown.indexOf("Start") + 1)); // the end, 10 minutes on
    }
}
