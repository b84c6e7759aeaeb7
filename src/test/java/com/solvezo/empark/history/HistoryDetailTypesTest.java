package com.solvezo.empark.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solvezo.empark.R;
import com.solvezo.empark.SignIn;
import com.solvezo.empark.home.Screens;
import com.solvezo.empark.payment_methods.PaymentMethodAddedTest;
import com.solvezo.empark.presentation.history.detail.HistoryDetailActivity;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * History lists the account's paid fine, its bought multipass of entries and its charging session, and each opens its own
 * detail card: the fine's reference, paid label, emission date and city; the multipass's uses, park and plate; the
 * charging session's energy, connector and station; each with its cost.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryDetailTypesTest extends com.solvezo.empark.PaidAppTest {
    public static final String EMAIL = "types@example.com";

    public static JsonObject call(String method, String path, String json) throws Exception {
        return JsonParser.parseString(SignIn.call(backend, EMAIL, method, path, json)).getAsJsonObject();
    }

    /** Opens the history row whose text starts with this. */
    static Activity row(Activity history, String start) throws Exception {
        List<String> texts = Screens.texts(history);
        for (String t : texts) if (t.startsWith(start)) return Screens.open(history, t);
        throw new AssertionError(texts + "\n" + SignIn.stubLog(backend));
    }

    /** Adds a card from More options' payment methods (the billing stand-in paid) and gives its id. */
    public static String card(Activity home) throws Exception {
        Screens.drain();
        Activity options = Screens.open(home, Screens.string(R.string.menu_moreoptions_title_label));
        PaymentMethodAddedTest.addCard(Screens.open(options, Screens.string(R.string.menu_paymentmethods_title_label)));
        return call("GET", "api/v1/payment-methods/list", null).getAsJsonArray("groups").get(0).getAsJsonObject()
                .getAsJsonArray("paymentMethods").get(0).getAsJsonObject().get("id").getAsString();
    }

    @Test
    public void aPaidFineAMultipassAndAChargingSessionOpenTheirOwnDetail() throws Exception {
        Activity home = SignIn.home(backend, EMAIL);
        String card = card(home);
        // the fine MAD-2026-000123 (Madrid, 90.00) paid with the card, as the offense payment does
        String simulation = call("POST", "api/v2/offenses/explore", "{\"centerManagedId\":\"28079\",\"reference\":\"MAD-2026-000123\"}")
                .getAsJsonArray("results").get(0).getAsJsonObject().get("id").getAsString();
        call("POST", "api/v1/offenses/payment/async", "{\"simulationId\":\"" + simulation + "\",\"paymentMethodId\":\"" + card + "\"}");
        // 10 entries at Parking Plaza Mayor for 5678FGH (47.60), as the multipass purchase does
        String promise = call("POST", "api/v2/multipass/prepurchase", "{\"productId\":\"mp-P0001-uses\",\"centerManagedId\":\"P0001\","
                + "\"plate\":{\"id\":\"5678FGH\",\"type\":\"CAR\"},\"paymentMethodId\":\"" + card + "\"}").get("id").getAsString();
        call("POST", "api/v2/multipass/purchase", "{\"promiseId\":\"" + promise + "\"}");
        // half an hour at the 50 kW connector of Electrolinera Castellana (25 kWh at 0.49), as the charging screens do
        String charging = call("POST", "api/v2/electric-vehicle/charging-sessions/start", "{\"chargingPointId\":\"CP0001\",\"connectorId\":\"C1\","
                + "\"paymentMethodId\":\"" + card + "\",\"plate\":{\"id\":\"9012JKL\",\"type\":\"CAR\"}}").get("chargingSessionId").getAsString();
        SignIn.call(backend, null, "POST", "_stub/clock", "{\"advance_ms\":1800000}");
        call("POST", "api/v2/electric-vehicle/charging-sessions/" + charging + "/stop", null);

        Activity history = HistoryTest.history(home);
        Activity offense = row(history, "1234BCD | ");
        assertEquals(HistoryDetailActivity.class, offense.getClass());
        String shown = Screens.texts(offense).toString();
        assertTrue(shown, shown.contains("MAD-2026-000123") && shown.contains(Screens.string(R.string.offense_payment_confirmation_payed_status_label))
                && shown.contains(Screens.string(R.string.product_details_emission_label)) && shown.contains("Madrid") && shown.contains("90,00"));

        Activity multipass = row(history, "5678FGH | ");
        shown = Screens.texts(multipass).toString();
        assertTrue(shown, shown.contains(multipass.getResources().getQuantityString(R.plurals.history_card_title_multipass, 10, 10))
                && shown.contains("Parking Plaza Mayor") && shown.contains("5678FGH") && shown.contains("47,60"));

        Activity ev = row(history, "Electrolinera Castellana");
        shown = Screens.texts(ev).toString();
        assertTrue(shown, shown.matches("(?s).*\\b25\\.0\\d kWh.*") && shown.contains("CCS Combo 2") && shown.contains("Electrolinera Castellana") && shown.contains("12,25"));
    }
}
