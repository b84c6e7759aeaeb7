/*
 * Drives one end-to-end migration run against the backend stub set up by PaidAppTest, from the
 * home screen to the migrated subscription's detail. Each step opens the next screen with
 * Screens.start(AppLauncher.settle()) and drains pending work before acting on it, so screens are
 * taken in the order the app launches them. Between steps the stub's request log, outbox and
 * charges endpoints are read to check calls the UI alone can't show. mailedCode reads the code the
 * app must type from that outbox.
 */
package com.solvezo.empark.subscriptions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solvezo.empark.AppLauncher;
import com.solvezo.empark.R;
import com.solvezo.empark.SignIn;
import com.solvezo.empark.home.Screens;
import com.solvezo.empark.payment_methods.PaymentMethodAddedTest;
import com.solvezo.empark.presentation.design_system.list.ListItemStandardActionableComponent;
import com.solvezo.empark.presentation.subscriptionsMigration.detail.SubscriptionsMigrationDetailActivity;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * With the billing stand-in paid: Home -> Subscriptions -> migration: the start form with the VAT number of the
 * stand-in's analog contract, a wrong code refused, the code it mailed, the contract found, one of its plates chosen and added as a vehicle,
 * the setup with a card priced, the billing data, the payment, then the migrated subscription's detail.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionsMigrationPaidTest extends com.solvezo.empark.PaidAppTest {

    /** The last migration code the stand-in mailed (GET /_stub/outbox). */
    static String mailedCode() throws Exception {
        // Stays null when no mail's subject mentions a migration code; the loop keeps the last
        // matching mail, so an earlier code sent in the same run is overwritten.
        String code = null;
        for (JsonElement mail : JsonParser.parseString(SignIn.get(backend, "_stub/outbox")).getAsJsonArray()) {
            JsonObject m = mail.getAsJsonObject();
            if (m.get("subject").getAsString().contains("migration code")) code = m.get("link").getAsString();
        }
        return code;
    }

    @Test
    public void anAnalogSubscriptionIsMigrated() throws Exception {
        // Reuses the shared navigation of SubscriptionsMigrationTest, which asserts the conditions
        // and start screens on the way.
        Activity start = SubscriptionsMigrationTest.start(Screens.home(backend));
        SubscriptionsMigrationTest.submit(start, "12345678Z");
        Activity notice = Screens.start(AppLauncher.settle());
        Screens.drain();
        // The stub log is the failure message, so a missing start call shows every request the
        // stub saw.
        assertTrue(SignIn.stubLog(backend), SignIn.stubLog(backend).contains("/start -> 200"));
        Screens.showsWords(notice, "Continue", "Contact support");
        notice.findViewById(R.id.cta_button).performClick();
        Activity verification = Screens.start(AppLauncher.settle());
        Screens.drain();
        Screens.showsWords(verification, "Confirm");
        String code = mailedCode();
        // Types a code sure to differ from the mailed one: if the mail holds 000000 it types
        // 111111, otherwise 000000. Assumes a code has been mailed by now, since mailedCode gives
        // null otherwise.
        SignIn.type(verification, R.id.code_input, code.equals("000000") ? "111111" : "000000");
        verification.findViewById(R.id.submit_button).performClick();
        Screens.drain();
        assertTrue(Screens.texts(verification).toString(), Screens.texts(verification).contains("The code is not valid")); // refused, shown on the code
        // After the refusal the submit button must be off and the verification screen still open,
        // so the right code can be retyped on the same screen.
        assertTrue(!verification.findViewById(R.id.submit_button).isEnabled() && !verification.isFinishing());
        SignIn.type(verification, R.id.code_input, code);
        verification.findViewById(R.id.submit_button).performClick();
        Screens.drain();
        Screens.back(notice, verification);
        // the notice's result goes back to the start form, which opens the search (Screens.back would drain it)
        org.robolectric.Shadows.shadowOf(start).receiveResult(notice.getIntent(), Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(notice).getResultIntent());
        Activity search = Screens.start(AppLauncher.settle());
        Screens.drain();
        List<String> found = Screens.texts(search);
        // The search row lists the contract's plates joined by a comma and space; the same exact
        // text is tapped next, so both must match.
        assertTrue(found + SignIn.stubLog(backend), found.contains("1234ABC, 5678DEF")); // the contract's plates
        Screens.tap(search, "1234ABC, 5678DEF");
        Activity plates = Screens.start(AppLauncher.settle());
        Screens.drain();
        Screens.tap(plates, "5678DEF");
        Screens.drain();
        // Picking a plate opens a dialog rather than an activity, so the latest dialog is taken
        // instead of a settled launch.
        Dialog vehicle = ShadowDialog.getLatestDialog();
        Screens.tap(vehicle, Screens.string(R.string.common_confirm_button));
        Activity setup = Screens.start(AppLauncher.settle());
        Screens.drain();
        ((ListItemStandardActionableComponent) setup.findViewById(R.id.payment_method_cell)).getClickableView().performClick();
        Activity methods = Screens.start(AppLauncher.settle());
        Screens.drain();
        // Adds a card through the shared payment-methods helper, then selects the card row so the
        // setup receives it as the chosen method.
        PaymentMethodAddedTest.addCard(methods);
        Screens.tap(methods, Screens.string(R.string.paymentmethod_type_creditcard_label));
        Screens.back(setup, methods);
        // Waits for the price simulation with at most five drains; if the log still lacks it, the
        // next check fails on the missing words.
        for (int i = 0; i < 5 && !SignIn.stubLog(backend).contains("/simulation -> 200"); i++) Screens.drain();
        Screens.showsWords(setup, "See map", "Continue");
        setup.findViewById(R.id.cta_button).performClick();
        Activity billing = Screens.start(AppLauncher.settle());
        Screens.drain();
        SignIn.type(billing, R.id.name_field, "Ana Driver");
        SignIn.type(billing, R.id.address_field, "Calle Mayor 1");
        SignIn.type(billing, R.id.zip_code_field, "28013");
        SignIn.type(billing, R.id.city_field, "Madrid");
        billing.findViewById(R.id.save_button).performClick();
        Screens.drain();
        Dialog summary = ShadowDialog.getLatestDialog();
        assertTrue(Screens.texts(summary).toString(), Screens.texts(summary).contains("The subscription will be charged monthly to the chosen payment method."));
        Screens.tap(summary, Screens.string(R.string.common_confirm_button));
        // The same bounded wait for the execute call; the charges endpoint must then record a PAID
        // charge.
        for (int i = 0; i < 5 && !SignIn.stubLog(backend).contains("/execute -> 200"); i++) Screens.drain();
        assertTrue(SignIn.get(backend, "_stub/charges"), SignIn.get(backend, "_stub/charges").contains("PAID"));
        Dialog done = ShadowDialog.getLatestDialog();
        Screens.tap(done, Screens.string(R.string.common_understood_button));
        Activity detail = Screens.start(AppLauncher.settle());
        Screens.drain();
        // Checks the class first, so a wrong screen fails here rather than on missing texts; the
        // park, plate, duration and price must then all appear.
        assertEquals(SubscriptionsMigrationDetailActivity.class, detail.getClass());
        Screens.showsWords(detail, "Terms and conditions");
        assertTrue(Screens.texts(detail).toString(), Screens.texts(detail).containsAll(List.of("Parking Plaza Mayor", "5678DEF", "24 hours", "504.00 EUR")));
    }
}
