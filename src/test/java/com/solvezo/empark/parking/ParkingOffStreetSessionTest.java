package com.solvezo.empark.parking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.google.gson.JsonParser;
import com.solvezo.empark.R;
import com.solvezo.empark.SignIn;
import com.solvezo.empark.history.HistoryDetailTypesTest;
import com.solvezo.empark.home.Screens;
import com.solvezo.empark.presentation.home.HomeActivity;
import com.solvezo.empark.presentation.parking.sessions.detail.offstreet.ParkingOffStreetSessionDetailActivity;
import com.solvezo.empark.vehicles.VehiclesTest;
import java.time.Instant;
import java.util.Date;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import unnamed.DateFormatType;
import unnamed.ZonedDateFormatter;

/**
 * With the billing stand-in paid, a vehicle of the account given express entry with a card enters an off-street park
 * (the barrier's event, played by the stand-in): Home, started again, lists the off-street session among its active
 * products, and it opens its detail with the park, the plate and the entry time.
 */
@RunWith(RobolectricTestRunner.class)
public class ParkingOffStreetSessionTest extends com.solvezo.empark.PaidAppTest {

    /**
     * Adds the vehicle from More options and a card, gives the vehicle express entry with it (signed in as
     * HistoryDetailTypesTest.EMAIL), then it enters the park (P0001); gives the entry time.
     */
    public static Instant enter(Activity home, String plate) throws Exception {
        Activity options = Screens.open(home, Screens.string(R.string.menu_moreoptions_title_label));
        VehiclesTest.add(VehiclesTest.vehicles(options), plate, "Family car");
        String card = HistoryDetailTypesTest.card(home);
        HistoryDetailTypesTest.call("POST", "api/v1/express-entry", "{\"plate\":{\"id\":\"" + plate + "\",\"type\":\"ES\"},\"paymentMethodId\":\"" + card + "\"}");
        String entry = SignIn.call(backend, null, "POST", "_stub/offstreet/entry", "{\"plate\":\"" + plate + "\",\"centerManagedId\":\"P0001\"}");
        return Instant.parse(JsonParser.parseString(entry).getAsJsonObject().get("startDate").getAsString());
    }

    @Test
    public void homeListsTheOffStreetSessionAndOpensItsDetail() throws Exception {
        Instant start = enter(SignIn.home(backend, HistoryDetailTypesTest.EMAIL), "1234BCD");
        Activity home = Screens.start(new android.content.Intent(android.content.Intent.ACTION_MAIN)
                .setClassName("com.solvezo.empark", "com.solvezo.empark.presentation.splash.SplashActivity"));
        for (android.content.Intent next = ParkingSessionTest.settle(); next != null; next = ParkingSessionTest.settle()) {
            if (next.getComponent() != null) home = Screens.start(next);
        }
        assertEquals(HomeActivity.class, home.getClass());
        String shown = Screens.texts(home).toString();
        assertTrue(shown + SignIn.stubLog(backend), shown.contains("1234BCD") && shown.contains("Parking Plaza Mayor"));

        org.robolectric.shadows.ShadowChoreographer.setPaused(true); // frames wait for the clock: the detail's title shimmer loops
        Screens.tap(home, "1234BCD");
        Activity detail = Screens.start(ParkingSessionTest.settle());
        ParkingSessionTest.settle();
        assertEquals(ParkingOffStreetSessionDetailActivity.class, detail.getClass());
        shown = Screens.texts(detail).toString();
        String entered = ZonedDateFormatter.INSTANCE.format(DateFormatType.DateAndTime, Date.from(start), "Europe/Madrid");
        assertTrue(shown + "\n" + entered, shown.contains("Parking Plaza Mayor") && shown.contains("1234BCD") && shown.contains(entered));
    }
}
