package com.solvezo.empark.history;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.solvezo.empark.R;
import com.solvezo.empark.SignIn;
import com.solvezo.empark.home.Screens;
import com.solvezo.empark.payment_methods.PaymentMethodAddedTest;
import com.solvezo.empark.stub.BackendStub;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An on-street parking session the account started, a card held (the parking service's start path), is listed in its history. */
@RunWith(RobolectricTestRunner.class)
public class HistorySessionTest extends com.solvezo.empark.PaidAppTest {

    /** Adds a card from More options (the billing stand-in in paid mode): the account holds it. */
    static void holdCard(Activity home) throws Exception {
        Activity options = Screens.open(home, Screens.string(R.string.menu_moreoptions_title_label));
        PaymentMethodAddedTest.addCard(Screens.open(options, Screens.string(R.string.menu_paymentmethods_title_label)));
    }

    /** Starts an hour of on-street parking in Madrid's blue zone (2.50/h) for the plate, as the app's parking setup does (a card held). */
    static void park(BackendStub backend, String email, String plate) throws Exception {
        SignIn.call(backend, email, "POST", "api/v1.0/parking/sessions", "{\"position_token\":\"p-mad-azul\",\"plate\":{\"id\":\""
                + plate + "\",\"type\":\"CAR\"},\"cost_time_pair\":{\"charged_duration_ms\":3600000}}");
    }

    @Test
    public void theSessionStartedIsListed() throws Exception {
        Activity home = SignIn.home(backend, "parker@example.com");
        Screens.drain();
        holdCard(home);
        park(backend, "parker@example.com", "1234BCD");
        Activity history = HistoryTest.history(home);
        List<String> texts = Screens.texts(history);
        // the row: plate | zone, city; the stay; its duration; its price from the zone's tariff
        assertTrue(texts + "\n" + SignIn.stubLog(backend), texts.toString().contains("1234BCD | Zona Azul, Madrid"));
        assertTrue(texts.toString(), texts.contains("01:00:00") && texts.contains("2,50\u20ac"));
    }
}
