package com.solvezo.empark.history;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import com.solvezo.empark.AppLauncher;
import com.solvezo.empark.R;
import com.solvezo.empark.home.Screens;
import com.solvezo.empark.stub.BackendStub;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** History's link to older activity opens the web portal that Remote Config names, in the device's browser. */
@RunWith(RobolectricTestRunner.class)
public class HistoryPortalTest {

    private static BackendStub backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppLauncher.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @After
    public void endProcess() {
        org.koin.core.context.GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void olderActivityOpensTheWebPortal() throws Exception {
        Activity history = HistoryTest.history(Screens.home(backend));
        Screens.tap(history, Screens.string(R.string.history_empty_state_link_label));
        Intent browser = AppLauncher.settle();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(backend.baseUrl() + "portal/history", browser.getDataString());
    }
}
