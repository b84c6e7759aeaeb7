/*
 * Opens History through More options for a freshly signed-in account and checks the empty list's
 * title and subtitle. Other History tests reuse the history helper as their way into the list.
 */
package com.solvezo.empark.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.solvezo.empark.R;
import com.solvezo.empark.home.Screens;
import com.solvezo.empark.presentation.history.list.HistoryListActivity;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Home -> More options -> History: a new account has done nothing yet, the list shows its empty state. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest extends com.solvezo.empark.AppTest {

    /** Opens History from Home's More options. */
    static Activity history(Activity home) throws Exception {
        // Each Screens.open taps the label, starts the intent the app fired and drains whatever
        // the new screen opens on its own.
        Activity options = Screens.open(home, Screens.string(R.string.menu_moreoptions_title_label));
        return Screens.open(options, Screens.string(R.string.menu_history_title_label));
    }

    @Test
    public void newAccountSeesTheEmptyHistory() throws Exception {
        Activity history = history(Screens.home(backend));
        assertEquals(HistoryListActivity.class, history.getClass());
        List<String> texts = Screens.texts(history);
        assertTrue(texts + "\n" + com.solvezo.empark.SignIn.stubLog(backend), texts.contains(Screens.string(R.string.history_empty_state_title)));
        // The subtitle resource is a format string; the screen must fill its placeholder with 6
        // for the texts to match.
        assertTrue(texts.toString(), texts.contains(String.format(Screens.string(R.string.history_empty_state_subtitle), 6)));
    }
}
