/*
 * Runs Express entry end to end against a billing backend that accepts cards. The list helper,
 * which the vehicle test also uses, opens Express entry from More options and passes its
 * onboarding. The test creates a vehicle by plate and confirms it. In the setup that opens, it
 * adds and chooses a card, activates with a simulated fingerprint and dismisses the success sheet.
 * It then checks that the list shows the entry, opens its detail, turns on its end date, and turns
 * the entry off. After each step that reaches the backend, the stub's log is checked for the
 * expected request.
 */
package com.solvezo.empark.express_entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import com.solvezo.empark.AppLauncher;
import com.solvezo.empark.R;
import com.solvezo.empark.SignIn;
import com.solvezo.empark.home.Screens;
import com.solvezo.empark.payment_methods.PaymentMethodAddedTest;
import com.solvezo.empark.presentation.design_system.list.ListItemStandardToggleComponent;
import com.solvezo.empark.presentation.express_entry.detail.ExpressEntryDetailActivity;
import com.solvezo.empark.presentation.feature_onboarding.FeatureOnboardingActivity;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import unnamed.BaseActivity;

/**
 * With the billing stand-in in paid mode: More options -> Express entry (its onboarding the first time) -> the list;
 * its button creates a vehicle, whose setup takes a card added there; the entry made shows in the list and opens
 * its detail, where its end date is turned on and it is turned off.
 */
@RunWith(RobolectricTestRunner.class)
public class ExpressEntryTest extends com.solvezo.empark.PaidAppTest {

    /** More options -> Express entry, through its onboarding pages; returns the list. */
    static Activity list(Activity options) throws Exception {
        Activity onboarding = Screens.open(options, Screens.string(R.string.menu_expressentry_title_label));
        assertEquals(FeatureOnboardingActivity.class, onboarding.getClass());
        // Two Continue taps move from page one to page three, where the next button leaves the
        // onboarding.
        for (int page = 1; page < 3; page++) Screens.tap(onboarding, Screens.string(R.string.common_continue_button));
        Activity list = SignIn.tap(onboarding, R.id.next_button);
        // Draining before returning lets the list's load finish, so callers read it as loaded.
        Screens.drain();
        return list;
    }

    @Test
    public void aVehicleCreatedFromTheListGetsExpressEntryWithACardAndOpensItsDetail() throws Exception {
        Activity list = list(Screens.open(Screens.home(backend), Screens.string(R.string.menu_moreoptions_title_label)));
        Activity create = SignIn.tap(list, R.id.cta_button);
        Screens.drain();
        // The plate is the field that gates Continue; description and country are only checked as
        // shown.
        assertFalse("no plate typed yet", create.findViewById(R.id.cta_button).isEnabled());
        Screens.showsWords(create, "Description", "Country", "Continue");
        SignIn.type(create, R.id.plate_input, "1234BCD");
        create.findViewById(R.id.cta_button).performClick();
        Screens.drain();
        // Continue asks for confirmation in a dialog, and the vehicle is created only once it is
        // confirmed.
        Screens.tap(ShadowDialog.getLatestDialog(), Screens.string(R.string.common_confirm_button));
        android.content.Intent started = null;
        // The setup starts only after work the confirm begins, so a single settle may find no
        // intent; up to 15 rounds are tried.
        for (int wait = 0; wait < 15 && started == null; wait++) started = AppLauncher.settle();
        Activity setup = Screens.start(started);
        Screens.drain();
        assertTrue(SignIn.stubLog(backend), SignIn.stubLog(backend).contains("POST /api/v1/vehicles -> 200"));

        // The link is looked up inside the payment method item, so only that item's link is
        // clicked.
        setup.findViewById(R.id.payment_method_item).findViewById(R.id.link).performClick();
        Activity methods = Screens.start(AppLauncher.settle());
        Screens.drain();
        PaymentMethodAddedTest.addCard(methods);
        // Tapping the credit card entry chooses the card just added before going back to the
        // setup.
        Screens.tap(methods, Screens.string(R.string.paymentmethod_type_creditcard_label));
        Screens.back(setup, methods);
        // With a vehicle and a chosen card the activate button is enabled; the vehicle test shows
        // it disabled with no card.
        assertTrue(setup.findViewById(R.id.cta_button).isEnabled());
        setup.findViewById(R.id.cta_button).performClick();
        Screens.drain();
        assertFalse(setup.isFinishing()); // open while the fingerprint is asked
        // The express entry request is sent only after the fingerprint prompt is answered, which
        // is why the log is checked after this call.
        Screens.fingerprint();
        Screens.drain();
        assertTrue(SignIn.stubLog(backend), SignIn.stubLog(backend).contains("POST /api/v1/express-entry -> 200"));
        // The success sheet is found by its fragment tag, and the tap searches only its dialog's
        // views for the button text.
        DialogFragment sheet = (DialogFragment) ((FragmentActivity) setup).getSupportFragmentManager()
                .findFragmentByTag("EXPRESS_ENTRY_SETUP_SUCCESS_BOTTOM_SHEET");
        Screens.tap(sheet.getDialog().getWindow().getDecorView(), Screens.string(R.string.common_understood_button));
        Screens.drain();

        // The list is resumed after the setup, so it is read as shown on return.
        Screens.resume(list);
        assertTrue(Screens.texts(list).toString(), Screens.texts(list).contains("12/29")); // the entry's card, by its description
        Activity detail = Screens.open(list, "1234BCD");
        assertEquals(ExpressEntryDetailActivity.class, detail.getClass());
        List<String> shown = Screens.texts(detail);
        assertTrue(shown.toString(), shown.contains("1234BCD") && shown.contains(Screens.string(R.string.paymentmethod_type_creditcard_label)));
        ((ListItemStandardToggleComponent) detail.findViewById(R.id.end_date_toggle)).toggle(); // end date on: its cell, no loading left
        Screens.drain();
        // Both must hold after the toggle: no loading indicator left and the end date cell
        // visible.
        assertTrue(!((BaseActivity) detail).isLoadingShowing() && detail.findViewById(R.id.end_date_cell).getVisibility() == View.VISIBLE);

        detail.findViewById(R.id.delete_button).performClick(); // "Turn off express entry", confirmed on its panel
        Screens.drain();
        DialogFragment confirm = (DialogFragment) ((FragmentActivity) detail).getSupportFragmentManager()
                .findFragmentByTag("EXPRESS_ENTRY_DETAIL_CONFIRMATION_PANEL");
        // The confirm button is searched only inside the panel's dialog views.
        Screens.tap(confirm.getDialog().getWindow().getDecorView(), Screens.string(R.string.express_entry_disable_confirmation_button));
        Screens.drain();
        // Only the prefix is matched, since the entry's id follows the path; the detail finishing
        // shows it closes after the entry is removed.
        assertTrue(SignIn.stubLog(backend), SignIn.stubLog(backend).contains("DELETE /api/v1/express-entry/") && detail.isFinishing());
    }
}
