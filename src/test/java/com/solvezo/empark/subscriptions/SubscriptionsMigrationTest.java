/*
 * Holds the shared entry into the subscription migration and one test of its start form against
 * the backend stub from AppTest. start walks from home to the subscriptions list, then the
 * conditions screen, then the start form, asserting each screen's class or words. submit fills the
 * form and sends it without draining, leaving the caller to wait for the reply. The paid migration
 * test reuses both helpers.
 */
package com.solvezo.empark.subscriptions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.solvezo.empark.AppLauncher;
import com.solvezo.empark.R;
import com.solvezo.empark.SignIn;
import com.solvezo.empark.home.Screens;
import com.solvezo.empark.presentation.subscriptionsMigration.conditions.SubscriptionsMigrationConditionsActivity;
import com.solvezo.empark.presentation.subscriptionsMigration.start.SubscriptionsMigrationStartActivity;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Home -> Subscriptions -> migration (Remote Config's flag on): the conditions, the start form, and a VAT number the stand-in holds no analog contract under refused with the app's message. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionsMigrationTest extends com.solvezo.empark.AppTest {

    /** Home -> Subscriptions -> migration: the conditions, then the start form. */
    static Activity start(Activity home) throws Exception {
        Activity list = Screens.open(home, Screens.string(R.string.menu_subscriptions_title_label));
        Screens.showsWords(list, "Buy subscription", "Subscription migration");
        // SignIn.tap returns the screen launched by the tap; the drain lets it finish starting
        // before its class and words are checked.
        Activity conditions = SignIn.tap(list, R.id.migration_button);
        Screens.drain();
        assertEquals(SubscriptionsMigrationConditionsActivity.class, conditions.getClass());
        Screens.showsWords(conditions, "Continue");
        conditions.findViewById(R.id.cta_button).performClick();
        Activity start = Screens.start(AppLauncher.settle());
        Screens.drain();
        assertEquals(SubscriptionsMigrationStartActivity.class, start.getClass());
        return start;
    }

    /** The start form filled with this VAT number and the terms accepted, then sent. */
    static void submit(Activity start, String vat) throws Exception {
        SignIn.type(start, R.id.vat_number_field, vat);
        // The check box is looked up inside the view with this id, and its click accepts the
        // terms; the form is sent only after both are set.
        SignIn.find(start.findViewById(R.id.check_box), android.widget.CheckBox.class).performClick();
        // No drain here: callers drain or settle afterwards to see the reply.
        start.findViewById(R.id.cta_button).performClick();
    }

    @Test
    public void theMigrationStartsAndAVatNumberWithNoAnalogSubscriptionIsNotFound() throws Exception {
        Activity start = start(Screens.home(backend));
        assertTrue(Screens.texts(start).toString(), Screens.texts(start).contains("I accept the terms and conditions"));
        Screens.showsWords(start, "VAT country", "VAT number", "Continue");
        // This VAT number is expected to match no contract in the stub, so the reply comes back as
        // a not-found panel in a dialog.
        submit(start, "87654321X");
        Screens.drain();
        List<String> shown = Screens.texts(ShadowDialog.getLatestDialog());
        assertTrue(shown.toString(), shown.contains(Screens.string(R.string.subscriptions_migration_start_vat_not_found_panel_title)));
    }
}
