/*
 * Checks that the subscriptions list shows its retry row, not its empty state, when its load
 * fails. Unlike the other subscription tests it starts its own backend stub once for the class and
 * stops Koin after each test. The stub is stopped only after home has opened, so sign-in succeeds
 * and just the list load fails.
 */
package com.solvezo.empark.subscriptions;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.solvezo.empark.R;
import com.solvezo.empark.home.Screens;
import com.solvezo.empark.stub.BackendStub;
import java.util.List;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Home -> Subscriptions while the backend can't be reached: the list shows its retry row with the app's message. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionsRetryTest {

    private static BackendStub backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = com.solvezo.empark.AppLauncher.startBackend();
    }

    @After
    public void endProcess() {
        org.koin.core.context.GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void failedLoadShowsTheRetryRow() throws Exception {
        Activity home = Screens.home(backend);
        backend.stop();
        Activity list = Screens.open(home, Screens.string(R.string.menu_subscriptions_title_label));
        String retry = Screens.string(R.string.subscriptions_list_retry_section_error_label);
        List<String> texts = Screens.texts(list);
        // Polls with up to ten drains for the retry text, reading the screen again each time,
        // since the failed call may land after the screen opens.
        for (int i = 0; i < 10 && !texts.contains(retry); i++) {
            Screens.drain();
            texts = Screens.texts(list);
        }
        assertTrue(texts.toString(), texts.contains(retry));
        assertTrue(texts.toString(), !texts.contains(Screens.string(R.string.subscriptions_list_empty_state_title)));
    }
}
