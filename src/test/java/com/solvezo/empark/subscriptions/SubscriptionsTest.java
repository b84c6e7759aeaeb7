/*
 * Checks that the subscriptions list for a new account calls the subscriptions endpoint and lands
 * on its empty state.
 */
package com.solvezo.empark.subscriptions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.solvezo.empark.R;
import com.solvezo.empark.SignIn;
import com.solvezo.empark.home.Screens;
import com.solvezo.empark.presentation.subscriptions.list.SubscriptionsListActivity;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Home -> Subscriptions: the list reads the account's subscriptions from the stand-in (a new account has none). */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionsTest extends com.solvezo.empark.AppTest {

    @Test
    public void homeSubscriptionsEntryListsTheAccountsSubscriptions() throws Exception {
        Activity list = Screens.open(Screens.home(backend), Screens.string(R.string.menu_subscriptions_title_label));
        assertEquals(SubscriptionsListActivity.class, list.getClass());
        String empty = Screens.string(R.string.subscriptions_list_empty_state_title);
        List<String> texts = Screens.texts(list);
        // Up to ten drains give the list's load time to finish; the loop stops as soon as the
        // empty-state title appears.
        for (int i = 0; i < 10 && !texts.contains(empty); i++) {
            Screens.drain();
            texts = Screens.texts(list);
        }
        // The stub log must show the GET answered with 200, so an empty list caused by a failed
        // call does not pass.
        assertTrue(SignIn.stubLog(backend), SignIn.stubLog(backend).contains("GET /api/v1/subscriptions -> 200"));
        assertTrue(texts.toString(), texts.contains(empty));
    }
}
