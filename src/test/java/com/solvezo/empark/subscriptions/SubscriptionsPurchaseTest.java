package com.solvezo.empark.subscriptions;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import com.solvezo.empark.R;
import com.solvezo.empark.SignIn;
import com.solvezo.empark.home.Screens;
import com.solvezo.empark.presentation.subscriptions.map.SubscriptionsMapActivity;
import com.solvezo.empark.stub.BackendStub;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Home -> Subscriptions -> purchase: the map of the parks that sell subscriptions opens. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionsPurchaseTest {

    private static BackendStub backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = com.solvezo.empark.AppLauncher.startBackend();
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
    public void purchaseOpensTheSubscriptionsMap() throws Exception {
        Activity list = Screens.open(Screens.home(backend), Screens.string(R.string.menu_subscriptions_title_label));
        Activity map = SignIn.tap(list, R.id.purchase_button);
        assertEquals(SubscriptionsMapActivity.class, map.getClass());
    }
}
