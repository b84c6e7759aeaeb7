package com.solvezo.empark.parking;

import static com.solvezo.empark.history.HistoryDetailTypesTest.call;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.solvezo.empark.R;
import com.solvezo.empark.SignIn;
import com.solvezo.empark.history.HistoryDetailTypesTest;
import com.solvezo.empark.home.Screens;
import com.solvezo.empark.presentation.parking.passes.detail.ParkingPassDetailActivity;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * With a day pass, a booking and a multipass bought and a charging session running, Home lists them among its active
 * products (its "See all" opens the list of all four), and the pass opens its detail with its city, plate and validity.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActiveProductsTest extends com.solvezo.empark.PaidAppTest {

    @Test
    public void homeListsTheAccountsProductsAndThePassOpensItsDetail() throws Exception {
        String card = HistoryDetailTypesTest.card(SignIn.home(backend, HistoryDetailTypesTest.EMAIL));
        // Madrid's day pass for 1234BCD, as the parking setup's pass purchase does
        String from = call("POST", "api/v1.0/parking/passes/purchase", "{\"product_token\":\"pass-day-c-madrid\",\"plates\":[{\"id\":\"1234BCD\",\"type\":\"CAR\"}],"
                + "\"at\":{},\"payment_document_token\":\"" + card + "\"}").getAsJsonObject("valid_from").get("date").getAsString();
        // tomorrow at Parking Plaza Mayor for 5678FGH, as the booking setup does
        String day = LocalDate.now().plusDays(1).format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
        String promise = call("POST", "api/v2/prebooks/prepurchase", "{\"centerManagedId\":\"P0001\",\"sessionId\":\"s1\",\"startDate\":\"" + day
                + "T09:00:00Z\",\"endDate\":\"" + day + "T18:00:00Z\",\"plate\":{\"id\":\"5678FGH\",\"type\":\"CAR\"},\"paymentMethodId\":\"" + card + "\"}")
                .get("promiseId").getAsString();
        call("POST", "api/v2/prebooks/purchase", "{\"promiseId\":\"" + promise + "\"}");
        // 10 entries at Parking Plaza Mayor for 9012JKL, as the multipass purchase does
        promise = call("POST", "api/v2/multipass/prepurchase", "{\"productId\":\"mp-P0001-uses\",\"centerManagedId\":\"P0001\","
                + "\"plate\":{\"id\":\"9012JKL\",\"type\":\"CAR\"},\"paymentMethodId\":\"" + card + "\"}").get("id").getAsString();
        call("POST", "api/v2/multipass/purchase", "{\"promiseId\":\"" + promise + "\"}");
        // a charging session running at Electrolinera Castellana, as the charging screens start it
        call("POST", "api/v2/electric-vehicle/charging-sessions/start", "{\"chargingPointId\":\"CP0001\",\"connectorId\":\"C1\","
                + "\"paymentMethodId\":\"" + card + "\",\"plate\":{\"id\":\"3456MNP\",\"type\":\"CAR\"}}");

        Activity home = ParkingActiveProductsTest.relaunch();
        Activity list = Screens.open(home, String.format(Screens.string(R.string.home_active_products_section_action_label), 4));
        String shown = Screens.texts(list).toString();
        assertTrue(shown, shown.contains("Day pass Madrid") && shown.contains("1234BCD") && shown.contains("Parking Plaza Mayor") && shown.contains("5678FGH")
                && shown.contains("10 entries Parking Plaza Mayor") && shown.contains("9012JKL") && shown.contains("Electrolinera Castellana"));

        Activity pass = Screens.open(list, "Day pass Madrid");
        shown = Screens.texts(pass).toString();
        DateTimeFormatter inMadrid = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm").withZone(ZoneId.of("Europe/Madrid"));
        assertTrue(shown, pass instanceof ParkingPassDetailActivity && shown.contains("Madrid") && shown.contains("1234BCD")
                && shown.contains(inMadrid.format(Instant.parse(from))) && shown.contains(inMadrid.format(Instant.parse(from).plusSeconds(24 * 3600))));
    }
}
