package com.solvezo.empark.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.solvezo.empark.SignIn;
import com.solvezo.empark.home.Screens;
import com.solvezo.empark.parking.ParkingOffStreetSessionTest;
import com.solvezo.empark.presentation.history.detail.HistoryDetailActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * With the billing stand-in paid and a card held: a vehicle of the account enters the off-street park and leaves it half an
 * hour later (the barrier's events, played by the stand-in), which charges the stay at the park's tariff; History lists the
 * session and its detail shows the park, the plate, the stay and its cost.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryOffStreetSessionTest extends com.solvezo.empark.PaidAppTest {

    @Test
    public void anOffStreetStayIsListedAndOpensItsDetail() throws Exception {
        Activity home = SignIn.home(backend, HistoryDetailTypesTest.EMAIL);
        ParkingOffStreetSessionTest.enter(home, "1234BCD");
        SignIn.call(backend, null, "POST", "_stub/clock", "{\"advance_ms\":1799000}");
        SignIn.call(backend, null, "POST", "_stub/offstreet/exit", "{\"plate\":\"1234BCD\",\"centerManagedId\":\"P0001\"}");

        Activity history = HistoryTest.history(home);
        Activity detail = HistoryDetailTypesTest.row(history, "1234BCD | ");
        assertEquals(HistoryDetailActivity.class, detail.getClass());
        String shown = Screens.texts(detail).toString();
        // a stay of half an hour less a second (or the second on), charged as 30 started minutes at 2.80/h
        assertTrue(shown, shown.contains("Parking Plaza Mayor") && shown.contains("1234BCD") && shown.matches("(?s).*\\b00:(29:59|30:00)\\b.*") && shown.contains("1,40"));
    }
}
