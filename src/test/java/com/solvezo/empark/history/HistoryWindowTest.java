package com.solvezo.empark.history;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.solvezo.empark.R;
import com.solvezo.empark.SignIn;
import com.solvezo.empark.home.Screens;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * History asks only for the months of its time window (Remote Config historyV2TimeWindowInMonths): with a window of one
 * month, a session of two months ago is left out, this month's is listed, and the list says how far back it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryWindowTest extends com.solvezo.empark.PaidAppTest {

    @Test
    public void sessionsBeforeTheWindowAreLeftOut() throws Exception {
        SignIn.call(backend, null, "PUT", "_stub/remote-config", "{\"historyV2TimeWindowInMonths\":\"1\"}");
        Activity home = SignIn.home(backend, "window@example.com");
        Screens.drain();
        HistorySessionTest.holdCard(home);
        long twoMonths = 61L * 24 * 3600 * 1000;
        SignIn.call(backend, null, "POST", "_stub/clock", "{\"advance_ms\":" + (-twoMonths) + "}");
        HistorySessionTest.park(backend, "window@example.com", "1111OLD");
        SignIn.call(backend, null, "POST", "_stub/clock", "{\"advance_ms\":" + twoMonths + "}");
        HistorySessionTest.park(backend, "window@example.com", "2222NEW");
        List<String> texts = Screens.texts(HistoryTest.history(home));
        assertTrue(texts.toString(), texts.toString().contains("2222NEW | Zona Azul"));
        assertFalse(texts.toString(), texts.toString().contains("1111OLD"));
        assertTrue(texts.toString(), texts.toString().contains(String.format(Screens.string(R.string.history_disclaimer_info_label), 1)));
    }
}
