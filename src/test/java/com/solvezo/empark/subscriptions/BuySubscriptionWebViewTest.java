/*
 * Reaches the on-site subscriptions list through OnsiteSubscriptionsTest.list and taps Buy
 * subscription. It dismisses the info dialog with its Understood button and expects the web view
 * activity to start. Browsing that activity must leave a 200 buy request in the stub log.
 */
package com.solvezo.empark.subscriptions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.solvezo.empark.AppLauncher;
import com.solvezo.empark.R;
import com.solvezo.empark.SignIn;
import com.solvezo.empark.home.Screens;
import com.solvezo.empark.presentation.buy_subscription.BuySubscriptionWebViewActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** On-site subscriptions -> Buy subscription: the info panel, then the web view loads the shop page from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BuySubscriptionWebViewTest extends com.solvezo.empark.AppTest {

    @Test
    public void theShopPageLoads() throws Exception {
        Activity list = OnsiteSubscriptionsTest.list(Screens.home(backend));
        Screens.tap(list, Screens.string(R.string.vc_title_buy_subscription_web_view));
        // Draining first lets the info panel appear before getLatestDialog reads it.
        Screens.drain();
        Screens.tap(ShadowDialog.getLatestDialog(), Screens.string(R.string.common_understood_button));
        // settle returns the intent started by the Understood tap, and Screens.start builds the
        // activity from it.
        Activity web = Screens.start(AppLauncher.settle());
        assertEquals(BuySubscriptionWebViewActivity.class, web.getClass());
        com.solvezo.empark.Screens.browse(web);
        assertTrue(SignIn.stubLog(backend), SignIn.stubLog(backend).contains("POST /subscriptions/buy -> 200"));
    }
}
