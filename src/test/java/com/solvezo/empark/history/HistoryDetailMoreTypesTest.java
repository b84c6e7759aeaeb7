package com.solvezo.empark.history;

import static com.solvezo.empark.history.HistoryDetailTypesTest.call;
import static com.solvezo.empark.history.HistoryDetailTypesTest.row;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.solvezo.empark.R;
import com.solvezo.empark.SignIn;
import com.solvezo.empark.home.Screens;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * History lists the account's bought day pass, its prebook and its subscription, and each opens its own detail card:
 * the pass's description, city and plate; the booking's park and plate; the subscription's plan, contract, park address
 * and plate; each with its cost.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryDetailMoreTypesTest extends com.solvezo.empark.PaidAppTest {

    @Test
    public void aDayPassABookingAndASubscriptionOpenTheirOwnDetail() throws Exception {
        Activity home = SignIn.home(backend, HistoryDetailTypesTest.EMAIL);
        String card = HistoryDetailTypesTest.card(home);
        // Madrid's day pass for 1234BCD (8 hours of its cheapest zone at 2.50), as the parking setup's pass purchase does
        call("POST", "api/v1.0/parking/passes/purchase", "{\"product_token\":\"pass-day-c-madrid\",\"plates\":[{\"id\":\"1234BCD\",\"type\":\"CAR\"}],"
                + "\"at\":{},\"payment_document_token\":\"" + card + "\"}");
        // one day at Parking Plaza Mayor for 5678FGH (12.50), as the booking setup does
        String promise = call("POST", "api/v2/prebooks/prepurchase", "{\"centerManagedId\":\"P0001\",\"sessionId\":\"s1\",\"startDate\":\"20-01-2027T09:00:00Z\","
                + "\"endDate\":\"21-01-2027T09:00:00Z\",\"plate\":{\"id\":\"5678FGH\",\"type\":\"CAR\"}}").get("promiseId").getAsString();
        call("POST", "api/v2/prebooks/purchase", "{\"promiseId\":\"" + promise + "\"}");
        // the weekday plan at Parking Plaza Mayor for 9012JKL (22 days of 12 hours at 25 % of 2.80), as the subscription purchase does
        String operation = call("POST", "api/v2/subscriptions/purchase/start", "{\"planId\":\"P0001-weekdays\"}").get("operationId").getAsString();
        call("POST", "api/v2/subscriptions/purchase/" + operation + "/pre-purchase", "{\"plate\":{\"id\":\"9012JKL\",\"type\":\"CAR\"},"
                + "\"paymentMethodId\":\"" + card + "\",\"startDate\":\"01-02-2027T00:00:00Z\"}");
        String contract = call("POST", "api/v2/subscriptions/purchase/" + operation + "/execute", "{}")
                .getAsJsonObject("subscription").get("contractId").getAsString();

        Activity history = HistoryTest.history(home);
        String shown = Screens.texts(row(history, "1234BCD | ")).toString();
        assertTrue(shown, shown.contains(String.format(Screens.string(R.string.history_card_title_onstreet_pass), "Day pass Madrid"))
                && shown.contains("Madrid") && shown.contains("1234BCD") && shown.contains("20,00"));

        shown = Screens.texts(row(history, "5678FGH | ")).toString();
        assertTrue(shown, shown.contains(String.format(Screens.string(R.string.history_card_title_prebook), "Parking Plaza Mayor"))
                && shown.contains("5678FGH") && shown.contains("12,50") && shown.contains("2027/01/20 09:00")); // its start, the park's time

        shown = Screens.texts(row(history, "9012JKL")).toString();
        assertTrue(shown, shown.contains("Weekdays 8:00-20:00") && shown.contains(String.format(Screens.string(R.string.history_detail_subscriptionslot_contract_label), contract))
                && shown.contains("Plaza Mayor 1 28012 Madrid") && shown.contains("9012JKL") && shown.contains("184,80"));
    }
}
