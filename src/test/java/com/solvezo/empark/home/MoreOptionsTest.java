/*
 * Opens More options from Home for a new account and checks that each expected entry label appears
 * among the screen's texts, list rows included.
 */
package com.solvezo.empark.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.solvezo.empark.R;
import com.solvezo.empark.presentation.more_options.MoreOptionsActivity;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Home -> More options: the screen lists the entries of the Remote Config more-options menu. */
@RunWith(RobolectricTestRunner.class)
public class MoreOptionsTest extends com.solvezo.empark.AppTest {

    @Test
    public void moreOptionsListsAccountVehiclesPaymentHistoryNotificationsHelpAndSettings() throws Exception {
        Activity options = Screens.open(Screens.home(backend), Screens.string(R.string.menu_moreoptions_title_label));
        // The class check fails early if the tap opened some other screen.
        assertEquals(MoreOptionsActivity.class, options.getClass());
        List<String> texts = Screens.texts(options);
        // Labels are resolved from resources, so the check follows the app's own strings.
        for (int entry : new int[] {R.string.menu_account_title_label, R.string.menu_vehicles_title_label,
                R.string.menu_paymentmethods_title_label, R.string.menu_history_title_label, R.string.menu_notifications_title_label,
                R.string.menu_help_title_label, R.string.menu_preferences_title_label}) {
            // Each label is checked on its own, so a failure names the missing entry and lists
            // what was shown.
            assertTrue(Screens.string(entry) + " in " + texts, texts.contains(Screens.string(entry)));
        }
    }
}
