package com.solvezo.empark.multipass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.solvezo.empark.AccountScreens;
import com.solvezo.empark.AppLauncher;
import com.solvezo.empark.SignIn;
import com.solvezo.empark.home.Screens;
import com.solvezo.empark.presentation.multipass.balance_detail.MultipassBalanceDetailActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * With the billing stand-in in paid mode: a multipass of 10 entries bought; Home's Multipass entry opened again shows the account's
 * balance for it on the map, which opens its balance screen, read from the stand-in's wallet.
 */
@RunWith(RobolectricTestRunner.class)
public class MultipassDetailTest extends com.solvezo.empark.PaidAppTest {

    @Test
    public void aBoughtMultipassShowsItsBalance() throws Exception {
        Activity home = Screens.home(backend);
        Activity setup = MultipassListTest.offer(MultipassListTest.map(backend, home), "10 entries Parking Plaza Mayor");
        MultipassPurchaseTest.buy(MultipassPurchaseTest.quoted(setup), "47,60€"); // 10 entries at 2 h at 85 % of 2.80
        Activity map = MultipassListTest.map(backend, home); // Home -> Multipass again
        assertTrue(Screens.texts(map) + SignIn.stubLog(backend), AccountScreens.await(() -> Screens.texts(map).contains("1234BCD")));
        Screens.tap(map, "1234BCD"); // the balance's card
        Activity balance = Screens.start(AppLauncher.settle());
        Screens.drain();
        assertEquals(MultipassBalanceDetailActivity.class, balance.getClass());
        assertTrue(SignIn.stubLog(backend), SignIn.stubLog(backend).matches("(?s).*GET /api/v1/multipass/wallet/\\S+/details -> 200.*"));
        assertTrue(Screens.texts(balance).toString(), Screens.texts(balance).contains("Parking Plaza Mayor"));
    }
}
