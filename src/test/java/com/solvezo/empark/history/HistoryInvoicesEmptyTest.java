/*
 * Signs a fresh account in, discards what Home opens on its own, then goes through History to
 * Invoices and checks that the list shows its empty-state title.
 */
package com.solvezo.empark.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.solvezo.empark.R;
import com.solvezo.empark.SignIn;
import com.solvezo.empark.home.Screens;
import com.solvezo.empark.presentation.history.invoices.HistoryInvoicesActivity;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An account with nothing paid has no payments: its Invoices show the empty state. */
@RunWith(RobolectricTestRunner.class)
public class HistoryInvoicesEmptyTest extends com.solvezo.empark.AppTest {

    @Test
    public void nothingPaidShowsNoInvoices() throws Exception {
        Activity home = SignIn.home(backend, "unpaid@example.com");
        // Clears screens Home started unprompted, so the next open follows the screen the tap
        // started.
        Screens.drain();
        Activity invoices = Screens.open(HistoryTest.history(home), Screens.string(R.string.common_invoices_action));
        assertEquals(HistoryInvoicesActivity.class, invoices.getClass());
        List<String> shown = Screens.texts(invoices);
        // The stub log is added to the failure message to show what the backend was asked.
        assertTrue(shown + "\n" + SignIn.stubLog(backend), shown.contains(Screens.string(R.string.history_invoices_empty_state_title)));
    }
}
