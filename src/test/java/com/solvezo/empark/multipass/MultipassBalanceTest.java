package com.solvezo.empark.multipass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.solvezo.empark.AccountScreens;
import com.solvezo.empark.AppLauncher;
import com.solvezo.empark.SignIn;
import com.solvezo.empark.home.Screens;
import com.solvezo.empark.presentation.multipass.balance_detail.MultipassBalanceDetailActivity;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * With the billing stand-in in paid mode: a pack of 10 entries bought; its vehicle enters the park (the barrier's event,
 * recorded by the stand-in): the map shows one entry less and the balance screen lists the entry in its activity.
 */
@RunWith(RobolectricTestRunner.class)
public class MultipassBalanceTest extends com.solvezo.empark.PaidAppTest {

    @Test
    public void anEntryToTheParkIsListedAndTakenOffTheBalance() throws Exception {
        Activity home = Screens.home(backend);
        Activity setup = MultipassListTest.offer(MultipassListTest.map(backend, home), "10 entries Parking Plaza Mayor");
        MultipassPurchaseTest.buy(MultipassPurchaseTest.quoted(setup), "47,60€");
        SignIn.call(backend, null, "POST", "_stub/multipass/entry", "{\"plate\":\"1234BCD\",\"centerManagedId\":\"P0001\"}");

        Activity map = MultipassListTest.map(backend, home);
        assertTrue(Screens.texts(map) + SignIn.stubLog(backend), AccountScreens.await(() -> Screens.texts(map).contains("9 uses")));
        Screens.tap(map, "1234BCD");
        Activity balance = Screens.start(AppLauncher.settle());
        Screens.drain();
        assertEquals(MultipassBalanceDetailActivity.class, balance.getClass());
        List<String> texts = Screens.texts(balance);
        assertTrue(texts.toString(), texts.containsAll(List.of("9 uses", "Entry", "10 entries Parking Plaza Mayor")));
    }
}
