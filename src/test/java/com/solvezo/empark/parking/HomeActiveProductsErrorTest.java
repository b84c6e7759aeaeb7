/*
 * Buys Madrid's day pass for 1234BCD through the backend with the account's card and relaunches to
 * Home. It then stops the backend before opening the active-products list from Home's action label
 * for one product. The list is drained up to ten times until the generic error appears, and it
 * must show that error without the pass's name.
 */
package com.solvezo.empark.parking;

import static com.solvezo.empark.history.HistoryDetailTypesTest.call;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.solvezo.empark.R;
import com.solvezo.empark.SignIn;
import com.solvezo.empark.history.HistoryDetailTypesTest;
import com.solvezo.empark.home.Screens;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Home lists a bought day pass; its "See all" opened while the backend can't be reached shows the app's error and no product. */
@RunWith(RobolectricTestRunner.class)
public class HomeActiveProductsErrorTest extends com.solvezo.empark.PaidAppTest {

    @Test
    public void theListThatCantBeLoadedShowsTheAppsError() throws Exception {
        String card = HistoryDetailTypesTest.card(SignIn.home(backend, HistoryDetailTypesTest.EMAIL));
        // The purchase happens before the relaunch, so Home counts one active product and its
        // action label is formatted with 1.
        call("POST", "api/v1.0/parking/passes/purchase", "{\"product_token\":\"pass-day-c-madrid\",\"plates\":[{\"id\":\"1234BCD\",\"type\":\"CAR\"}],"
                + "\"at\":{},\"payment_document_token\":\"" + card + "\"}");
        Activity home = ParkingActiveProductsTest.relaunch();
        // Stopped only after Home has loaded, so the list's own load is the request that fails.
        backend.stop();
        Activity list = Screens.open(home, String.format(Screens.string(R.string.home_active_products_section_action_label), 1));
        List<String> texts = Screens.texts(list);
        // At most ten drains, because the error may arrive after the list first renders; if it
        // never appears, the assertion fails with the last texts as its message.
        for (int i = 0; i < 10 && !texts.contains(Screens.string(R.string.common_generic_error)); i++) {
            Screens.drain();
            texts = Screens.texts(list);
        }
        assertTrue(texts.toString(), texts.contains(Screens.string(R.string.common_generic_error)) && !texts.contains("Day pass Madrid"));
    }
}
