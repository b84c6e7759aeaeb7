/*
 * Checks that the purchase button on the subscriptions list launches the subscriptions map screen,
 * reached from home through the menu entry with the subscriptions label.
 */
package com.solvezo.empark.subscriptions;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import com.solvezo.empark.R;
import com.solvezo.empark.SignIn;
import com.solvezo.empark.home.Screens;
import com.solvezo.empark.presentation.subscriptions.map.SubscriptionsMapActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Home -> Subscriptions -> purchase: the map of the parks that sell subscriptions opens. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionsPurchaseTest extends com.solvezo.empark.AppTest {

    @Test
    public void purchaseOpensTheSubscriptionsMap() throws Exception {
        Activity list = Screens.open(Screens.home(backend), Screens.string(R.string.menu_subscriptions_title_label));
        // The class check is the only assertion; the map's contents are not examined.
        Activity map = SignIn.tap(list, R.id.purchase_button);
        assertEquals(SubscriptionsMapActivity.class, map.getClass());
    }
}
