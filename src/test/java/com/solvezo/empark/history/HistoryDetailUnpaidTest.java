/*
 * Drives an off-street stay whose exit charge is refused, then opens that stay's row in History
 * and checks its detail screen. The account is signed in and the vehicle entered first, the
 * billing stub is switched to unpaid, and only then is the exit posted, so the refused charge is
 * the exit's.
 */
package com.solvezo.empark.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import com.solvezo.empark.R;
import com.solvezo.empark.SignIn;
import com.solvezo.empark.home.Screens;
import com.solvezo.empark.presentation.history.detail.HistoryDetailActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * An off-street stay whose charge at the exit the billing stand-in refused (a card held, then the stand-in unpaid) has no
 * transaction: its detail shows it with no invoice to open.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryDetailUnpaidTest extends com.solvezo.empark.PaidAppTest {

    @Test
    public void anUnpaidSessionsDetailHasNoInvoice() throws Exception {
        Activity home = SignIn.home(backend, HistoryDetailTypesTest.EMAIL);
        com.solvezo.empark.parking.ParkingOffStreetSessionTest.enter(home, "1234BCD");
        // Static flag on the billing stub, set between entry and exit so that the exit's charge is
        // the one declined.
        com.solvezo.empark.stub.BillingStub.paid = false;
        SignIn.call(backend, null, "POST", "_stub/offstreet/exit", "{\"plate\":\"1234BCD\",\"centerManagedId\":\"P0001\"}");
        Activity detail = HistoryDetailTypesTest.row(HistoryTest.history(home), "1234BCD | ");
        assertEquals(HistoryDetailActivity.class, detail.getClass());
        String shown = Screens.texts(detail).toString();
        assertTrue(shown + "\n" + SignIn.stubLog(backend), shown.contains("1234BCD") && shown.contains("Parking Plaza Mayor"));
        assertEquals(View.GONE, detail.findViewById(R.id.dock).getVisibility());
        // No transactions call in the log shows the detail never fetched an invoice.
        assertTrue(SignIn.stubLog(backend), !SignIn.stubLog(backend).contains("history/transactions"));
    }
}
