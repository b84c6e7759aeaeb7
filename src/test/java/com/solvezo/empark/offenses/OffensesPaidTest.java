package com.solvezo.empark.offenses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import com.solvezo.empark.AccountScreens;
import com.solvezo.empark.AppLauncher;
import com.solvezo.empark.R;
import com.solvezo.empark.SignIn;
import com.solvezo.empark.home.Screens;
import com.solvezo.empark.payment_methods.PaymentMethodAddedTest;
import com.solvezo.empark.presentation.offenses.detail.OffensesDetailActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * With the billing stand-in in paid mode: a fine found by its reference, a card added and chosen on its payment
 * screen, paid from the amount sheet: the stand-in pays the charge, the app's payment screen shows the success
 * panel and then the fine's detail as paid; searched again, the fine is told paid.
 */
@RunWith(RobolectricTestRunner.class)
public class OffensesPaidTest extends com.solvezo.empark.PaidAppTest {

    @Test
    public void fineFoundByReferenceIsPaidWithAnAddedCard() throws Exception {
        // the payment screen's wait for the result, from Remote Config: one second
        SignIn.call(backend, null, "PUT", "_stub/remote-config",
                "{\"values\":\"{\\\"offensesTimerMaxDurationInSeconds\\\":1,\\\"offensesTimerThresholds\\\":[1]}\"}");
        Activity home = Screens.home(backend);
        Activity pay = OffensesSearchTest.search(home, "Madrid", "MAD-2026-000123");
        ((ViewGroup) pay.findViewById(R.id.payment_method_cell)).findViewById(R.id.link).performClick();
        Activity methods = Screens.start(AppLauncher.settle());
        PaymentMethodAddedTest.addCard(methods);
        Screens.tap(methods, Screens.string(R.string.paymentmethod_type_creditcard_label));
        Screens.back(pay, methods);
        assertTrue(pay.findViewById(R.id.cta_button).isEnabled());

        pay.findViewById(R.id.cta_button).performClick();
        Screens.drain();
        Screens.tap(ShadowDialog.getLatestDialog(), String.format(Screens.string(R.string.common_pay_button), "90,00€"));
        Screens.fingerprint();
        Activity async = Screens.start(AppLauncher.settle());
        String success = String.format(Screens.string(R.string.offense_payment_async_success_title_label), "90,00€");
        assertTrue(SignIn.stubLog(backend), AccountScreens.await(() -> AccountScreens.texts(ShadowDialog.getLatestDialog()).contains(success)));
        assertTrue(SignIn.get(backend, "_stub/charges"), SignIn.get(backend, "_stub/charges").contains("\"status\":\"PAID\""));

        Dialog sheet = ShadowDialog.getLatestDialog();
        Screens.tap(sheet, Screens.string(R.string.offense_payment_async_success_action_button));
        Activity detail = Screens.start(AppLauncher.settle());
        Screens.drain();
        assertEquals(OffensesDetailActivity.class, detail.getClass());
        assertTrue(async.isFinishing());
        assertTrue(Screens.texts(detail).toString(), Screens.texts(detail).contains("MAD-2026-000123"));
        assertEquals(android.view.View.VISIBLE, detail.findViewById(R.id.paid_label).getVisibility());

        Activity again = OffensesSearchTest.search(home, "Madrid", "MAD-2026-000123"); // Home -> Offenses again
        androidx.fragment.app.DialogFragment panel = (androidx.fragment.app.DialogFragment) ((androidx.fragment.app.FragmentActivity) again)
                .getSupportFragmentManager().findFragmentByTag("PAID_OFFENSE_INFO_PANEL_TAG");
        assertTrue(Screens.texts(again).toString(), panel != null
                && AccountScreens.texts(panel.getDialog()).contains(Screens.string(R.string.offenses_list_paid_offense_title)));
    }
}
