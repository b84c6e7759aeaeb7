package com.solvezo.empark.parking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.solvezo.empark.AppLauncher;
import com.solvezo.empark.R;
import com.solvezo.empark.SignIn;
import com.solvezo.empark.app_configs.AppConfigurationsTest;
import com.solvezo.empark.home.Screens;
import com.solvezo.empark.payment_methods.PaymentMethodAddedTest;
import com.solvezo.empark.presentation.parking.sessions.detail.onstreet.ParkingOnStreetSessionDetailActivity;
import com.solvezo.empark.presentation.parking.setup.duration.bsm.ParkingSetupBsmSessionDurationActivity;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * With the billing stand-in in paid mode, the device in Bilbao, a city whose parking the BSM service runs: "Park on
 * street" opens the map setup at the device's zone, "Park here" lists the BSM zone there, the vehicle picked opens the
 * BSM duration screen with the zone's longest stay, a card added there and confirmed starts the session the stand-in
 * prices from the zone's tariff and charges; the panel that offers express entry for the vehicle, dismissed, opens its detail.
 */
@RunWith(RobolectricTestRunner.class)
public class ParkingBsmSessionTest extends com.solvezo.empark.PaidAppTest {

    /** From Home, the device in Bilbao: Park on street, Park here, the BSM zone, a vehicle added and chosen; the screen the app opens. */
    static Activity duration(Activity home) throws Exception {
        Activity map = ParkingMapSetupTest.map(home, 43.2630, -2.9350);
        map.findViewById(R.id.park_here_button).performClick();
        AppLauncher.settle();
        Screens.tap(ShadowDialog.getLatestDialog(), "OTA Centro"); // the BSM zones the stand-in explored there
        Activity vehicles = Screens.start(AppLauncher.settle());
        Screens.drain();
        ParkingSetupTest.addVehicle(vehicles, "1234BCD");
        Screens.tap(vehicles, "1234BCD");
        Activity duration = Screens.start(AppLauncher.settle());
        Screens.drain();
        return duration;
    }

    @Test
    public void parkHereInABsmCityStartsAPaidBsmSessionAndShowsIt() throws Exception {
        Activity duration = duration(Screens.home(backend));
        assertEquals(ParkingSetupBsmSessionDurationActivity.class, duration.getClass());
        assertTrue(Screens.texts(duration).toString(), Screens.texts(duration).contains("02:00:00")); // the tariff's longest stay
        android.widget.TextView maxTime = duration.findViewById(R.id.max_time_cell).findViewById(R.id.value);
        assertTrue(maxTime.isShown());
        assertEquals("02:00:00", maxTime.getText().toString()); // in the max time cell

        duration.findViewById(R.id.payment_cell).findViewById(R.id.link).performClick();
        Activity methods = Screens.start(AppLauncher.settle());
        Screens.drain();
        PaymentMethodAddedTest.addCard(methods);
        Screens.tap(methods, Screens.string(R.string.paymentmethod_type_creditcard_label));
        Screens.back(duration, methods);
        assertTrue(duration.findViewById(R.id.confirm_button).isEnabled());
        duration.findViewById(R.id.confirm_button).performClick();
        Screens.drain();
        List<String> quote = Screens.texts(ShadowDialog.getLatestDialog());
        assertTrue(quote.toString(), quote.containsAll(List.of("1.80 EUR/h", "3.60 EUR"))); // rate and the longest stay's cost
        Screens.tap(ShadowDialog.getLatestDialog(), Screens.string(R.string.bottom_sheet_onstreet_setup_bsm_confirmation_action_button_label));
        Screens.drain();
        android.app.Dialog started = ShadowDialog.getLatestDialog(); // the vehicle has no express entry: the panel offers it
        assertTrue(Screens.texts(started).toString(), Screens.texts(started).contains(Screens.string(R.string.offstreet_express_entry_info_panel_activate_button)));
        org.robolectric.shadows.ShadowChoreographer.setPaused(true); // as ParkingSessionTest: the detail's placeholders animate
        Screens.tap(started, Screens.string(R.string.onstreet_session_payment_confirmation_infopanel_action_button));
        Activity detail = Screens.start(ParkingSessionTest.settle());
        ParkingSessionTest.settle();

        assertTrue(SignIn.stubLog(backend), SignIn.stubLog(backend).contains("POST /api/v1.0/parking/bsm/sessions -> 200"));
        assertTrue(SignIn.get(backend, "_stub/charges"), SignIn.get(backend, "_stub/charges").contains("\"status\":\"PAID\""));
        assertEquals(ParkingOnStreetSessionDetailActivity.class, detail.getClass());
        List<String> shown = Screens.texts(detail);
        assertTrue(String.valueOf(shown), shown.containsAll(List.of("OTA Centro", "Bilbao", "1234BCD")));
    }
}
