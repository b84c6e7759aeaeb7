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

/** A session whose charge the billing stand-in refused has no transaction: its detail shows it with no invoice to open. */
@RunWith(RobolectricTestRunner.class)
public class HistoryDetailUnpaidTest extends com.solvezo.empark.AppTest {

    @Test
    public void anUnpaidSessionsDetailHasNoInvoice() throws Exception {
        Activity home = SignIn.home(backend, "unpaid@example.com");
        Screens.drain();
        HistorySessionTest.park(backend, "unpaid@example.com", "1234BCD");
        Activity detail = Screens.open(HistoryTest.history(home), "01:00:00");
        assertEquals(HistoryDetailActivity.class, detail.getClass());
        String shown = Screens.texts(detail).toString();
        assertTrue(shown + "\n" + SignIn.stubLog(backend), shown.contains("1234BCD") && shown.contains("Zona Azul"));
        assertEquals(View.GONE, detail.findViewById(R.id.dock).getVisibility());
        assertTrue(SignIn.stubLog(backend), !SignIn.stubLog(backend).contains("history/transactions"));
    }
}
