/*
 * Drives a full subscription purchase with the billing stub in paid mode. plans grants location,
 * opens the map and selects a park to reach its plans sheet. billing goes on from the 24-hour plan
 * through conditions and setup to the billing screen; both helpers are package-private, and the
 * billing data test reuses billing. The test fills the billing data, pays through the fingerprint
 * prompt and checks the stub recorded a paid charge. It then checks the detail and the list. The
 * waiting loops poll the stub log or screen texts and stop early once the expected entry appears.
 */
package com.solvezo.empark.subscriptions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import com.solvezo.empark.AppLauncher;
import com.solvezo.empark.R;
import com.solvezo.empark.SignIn;
import com.solvezo.empark.account.BillingDataTest;
import com.solvezo.empark.home.Screens;
import com.solvezo.empark.payment_methods.PaymentMethodAddedTest;
import com.solvezo.empark.prebooks.PrebooksSetupTest;
import com.solvezo.empark.presentation.design_system.list.ListItemStandardActionableComponent;
import com.solvezo.empark.presentation.subscriptions.detail.SubscriptionsDetailActivity;
import java.time.LocalDate;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * With the billing stand-in paid: Home -> Subscriptions -> purchase -> a park found by the map's search: its plans priced
 * by the stand-in, a plan's conditions, the setup (vehicle, card, start date) priced, the billing data, the payment
 * (fingerprint), then the new subscription's detail, and the list shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionsBuyTest extends com.solvezo.empark.PaidAppTest {

    /** Home -> Subscriptions -> purchase -> the park chosen in the map's search: the sheet of its plans. */
    static Dialog plans(Activity home) throws Exception {
        // Both fine and coarse location are granted on the application's shadow before the map
        // screen is opened.
        org.robolectric.Shadows.shadowOf(home.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity list = Screens.open(home, Screens.string(R.string.menu_subscriptions_title_label));
        Activity map = SignIn.tap(list, R.id.purchase_button);
        // The map is drained up to 10 times until the parks request is logged with 200. If it
        // never is, the loop just ends and the search below runs anyway.
        for (int i = 0; i < 10 && !SignIn.stubLog(backend).contains("GET /api/v1/subscriptions/parks -> 200"); i++) Screens.drain();
        map.findViewById(R.id.search_bar).performClick();
        Activity search = Screens.start(AppLauncher.settle());
        Screens.tap(search, "Parking Plaza Mayor");
        Screens.back(map, search);
        // Picking the park leads to its plans request. Up to 5 drains wait for any /plans request
        // logged with 200, and then whichever dialog is latest is returned as the plans sheet.
        for (int i = 0; i < 5 && !SignIn.stubLog(backend).contains("/plans -> 200"); i++) Screens.drain();
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the link of a setup cell. */
    private static void link(Activity setup, int cell) {
        ((ListItemStandardActionableComponent) setup.findViewById(cell)).getClickableView().performClick();
    }

    /** Home -> Subscriptions -> purchase -> the park's 24-hour plan: conditions, the setup with a vehicle, a card and a start date, then the billing data screen. */
    static Activity billing(Activity home) throws Exception {
        Dialog sheet = plans(home);
        List<String> texts = Screens.texts(sheet);
        // The sheet must list the plan name and its price. The same 504,00€ appears later on the
        // Pay button of the summary.
        assertTrue(texts.toString(), texts.contains("24 hours") && texts.contains("504,00€")); // 30 days x 24 h x 2,80 x 25 %
        Screens.tap(sheet, "24 hours");
        Activity conditions = Screens.start(AppLauncher.settle());
        Screens.drain();
        assertTrue(Screens.texts(conditions).toString(), Screens.texts(conditions).contains("Monthly renewal")); // the plan's conditions
        Screens.showsWords(conditions, "Continue");
        conditions.findViewById(R.id.continue_button).performClick();
        Activity setup = Screens.start(AppLauncher.settle());
        Screens.drain();
        // Setup cells are opened through the clickable view of the list item component, via link,
        // not by clicking the cell itself.
        link(setup, R.id.vehicle_cell);
        Activity vehicles = Screens.start(AppLauncher.settle());
        Screens.drain();
        com.solvezo.empark.parking.ParkingSetupTest.addVehicle(setup, vehicles, "1234BCD");
        link(setup, R.id.payment_method_cell);
        Activity methods = Screens.start(AppLauncher.settle());
        Screens.drain();
        // A card is added on the payment-method screen, then chosen by tapping its type label,
        // before going back to setup.
        PaymentMethodAddedTest.addCard(methods);
        Screens.tap(methods, Screens.string(R.string.paymentmethod_type_creditcard_label));
        Screens.back(setup, methods);
        link(setup, R.id.start_date_cell);
        Screens.drain();
        Dialog picker = ShadowDialog.getLatestDialog();
        // The start date is three days after today, so the test picks a future day whatever the
        // date of the run.
        PrebooksSetupTest.pickDay(picker, LocalDate.now().plusDays(3));
        Screens.tap(picker, Screens.string(R.string.common_confirm_button));
        Screens.drain();
        // The payment summary shows on setup only after the date is confirmed and the queue
        // drained.
        assertTrue(Screens.texts(setup).toString(), Screens.texts(setup).contains("Payment summary")); // priced by the stand-in
        Screens.showsWords(setup, "See map", "Continue");
        setup.findViewById(R.id.cta_button).performClick();
        Activity billing = Screens.start(AppLauncher.settle());
        Screens.drain();
        return billing;
    }

    @Test
    public void aParksPlanIsBoughtAndListed() throws Exception {
        Activity home = Screens.home(backend);
        Activity billing = billing(home);
        SignIn.type(billing, R.id.name_field, "Ana Driver SL");
        SignIn.type(billing, R.id.fiscal_number_field, "B12345678");
        BillingDataTest.choose(billing, R.id.fiscal_country_field);
        SignIn.type(billing, R.id.address_field, "Calle Mayor 1");
        SignIn.type(billing, R.id.zip_code_field, "28013");
        SignIn.type(billing, R.id.city_field, "Madrid");
        billing.findViewById(R.id.save_button).performClick();
        Screens.drain();
        // Saving complete billing data brings up the payment summary as the latest dialog. Its Pay
        // label carries the 504,00€ price checked on the plans sheet.
        Dialog summary = ShadowDialog.getLatestDialog();
        assertTrue(Screens.texts(summary).toString(), Screens.texts(summary).contains("The subscription will be charged monthly to the chosen payment method."));
        Screens.tap(summary, "Pay 504,00€");
        Screens.fingerprint();
        // Up to 5 drains wait for the execute request to be logged with 200. The dialog read next
        // is the confirmation sheet, whose action button opens the detail.
        for (int i = 0; i < 5 && !SignIn.stubLog(backend).contains("/execute -> 200"); i++) Screens.drain();
        Dialog done = ShadowDialog.getLatestDialog();
        // The stub's charges are read through its _stub/charges path, and that text must contain
        // PAID.
        assertTrue(SignIn.get(backend, "_stub/charges"), SignIn.get(backend, "_stub/charges").contains("PAID"));
        Screens.tap(done, Screens.string(R.string.subscriptions_payment_confirmation_success_info_panel_action_button));
        Activity detail = Screens.start(AppLauncher.settle());
        Screens.drain();
        assertEquals(SubscriptionsDetailActivity.class, detail.getClass());
        assertTrue(Screens.texts(detail).toString(), Screens.texts(detail).containsAll(List.of("24 hours", "1234BCD", "Active")));
        Screens.showsWords(detail, "Terms and conditions", "Cancel subscription");

        // The list is reopened from Home and drained up to 5 times until the new plan's name
        // shows, then asserted once more.
        Activity list = Screens.open(home, Screens.string(R.string.menu_subscriptions_title_label));
        for (int i = 0; i < 5 && !Screens.texts(list).contains("24 hours"); i++) Screens.drain();
        assertTrue(Screens.texts(list).toString(), Screens.texts(list).contains("24 hours"));
    }
}
