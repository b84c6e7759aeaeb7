package com.solvezo.empark.electric_vehicle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.solvezo.empark.AppLauncher;
import com.solvezo.empark.R;
import com.solvezo.empark.SignIn;
import com.solvezo.empark.home.Screens;
import com.solvezo.empark.payment_methods.PaymentMethodAddedTest;
import com.solvezo.empark.presentation.electric_vehicle.session_detail.ElectricVehicleSessionDetailActivity;
import com.solvezo.empark.stub.BackendStub;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * With the billing stand-in in paid mode: a charging point's setup (vehicle and a card added and chosen) starts a
 * session; it runs, priced by the stand-in from the time charged and the tariff; stop ends it and the detail shows
 * energy and cost.
 */
@RunWith(RobolectricTestRunner.class)
public class EVChargingTest extends com.solvezo.empark.PaidAppTest {

    /** The code search's setup of a charging point, with a vehicle added and chosen there; returns the setup. */
    static Activity setup(BackendStub backend, String code) throws Exception {
        Activity search = EVStationCodeTest.codeSearch(backend);
        SignIn.type(search, R.id.code_input, code);
        Activity setup = SignIn.tap(search, R.id.submit_button);
        Screens.drain();
        Activity vehicles = SignIn.tap(setup, R.id.vehicle_cell);
        Screens.drain();
        com.solvezo.empark.parking.ParkingSetupTest.addVehicle(setup, vehicles, "1234BCD");
        return setup;
    }

    @Test
    public void aStartedSessionRunsAndStopsWithItsEnergyAndCost() throws Exception {
        Activity setup = setup(backend, "EV1001");
        Activity methods = SignIn.tap(setup, R.id.payment_method_cell);
        Screens.drain();
        PaymentMethodAddedTest.addCard(methods);
        Screens.tap(methods, Screens.string(R.string.paymentmethod_type_creditcard_label));
        Screens.back(setup, methods);
        assertTrue(setup.findViewById(R.id.submit_button).isEnabled());
        org.robolectric.shadows.ShadowChoreographer.setPaused(true); // frames wait for the clock: the session's title shimmer loops
        Activity session = SignIn.tap(setup, R.id.submit_button);
        Screens.drain();
        assertEquals(ElectricVehicleSessionDetailActivity.class, session.getClass());

        SignIn.call(backend, null, "POST", "_stub/clock", "{\"advance_ms\":1800000}"); // half an hour at 50 kW
        Screens.resume(session);
        List<String> running = Screens.texts(session);
        String energy = running.stream().filter(t -> t.endsWith(" kWh")).findFirst().orElseThrow(() -> new AssertionError(running));
        BigDecimal kwh = new BigDecimal(energy.replace(" kWh", ""));
        assertTrue(energy, kwh.compareTo(new BigDecimal("25")) >= 0 && kwh.compareTo(new BigDecimal("25.5")) < 0); // and the test's own seconds
        BigDecimal amount = kwh.multiply(new BigDecimal("0.49")).setScale(2, RoundingMode.HALF_UP); // the connector's tariff
        String cost = amount.toPlainString().replace('.', ',') + "€";
        assertTrue(running.toString(), running.contains(cost));
        assertTrue(session.findViewById(R.id.stop_button).isEnabled());

        Screens.showsWords(session, "Stop charging");
        session.findViewById(R.id.stop_button).performClick();
        Screens.drain();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // the panel's frames
        Screens.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog(), Screens.string(R.string.ev_session_detail_stop_charging_button_label));
        Screens.drain();
        SignIn.call(backend, null, "POST", "_stub/clock", "{\"advance_ms\":600000}"); // no energy after the stop
        Screens.resume(session);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // the detail's frames
        List<String> stopped = Screens.texts(session);
        String paid = com.google.gson.JsonParser.parseString(SignIn.get(backend, "_stub/charges")).getAsJsonArray().get(0).getAsJsonObject()
                .get("status").getAsString();
        String charged = com.google.gson.JsonParser.parseString(SignIn.get(backend, "_stub/charges")).getAsJsonArray().get(0).getAsJsonObject()
                .get("amount").getAsString();
        assertEquals("PAID", paid);
        assertTrue(charged + " " + stopped, stopped.contains(charged.replace('.', ',') + "€")); // the session's final cost, charged
        String ended = stopped.stream().filter(t -> t.endsWith(" kWh")).findFirst().orElseThrow(() -> new AssertionError(stopped));
        assertTrue(ended, new BigDecimal(ended.replace(" kWh", "")).compareTo(new BigDecimal("25.5")) < 0); // no energy after the stop
    }
}
