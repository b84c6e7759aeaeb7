/*
 * Checks that a Madrid reference search for a fine past its deadline ends on a screen holding the
 * expired-offense info panel, a dialog fragment found by its tag, whose dialog shows the expired
 * title. The search itself, with its blank-reference checks, comes from OffensesSearchTest.search.
 */
package com.solvezo.empark.offenses;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.solvezo.empark.R;
import com.solvezo.empark.home.Screens;
import com.solvezo.empark.AccountScreens;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A fine whose deadline has passed: found by its reference, the app tells it has expired instead of offering payment. */
@RunWith(RobolectricTestRunner.class)
public class OffensesExpiredTest extends com.solvezo.empark.AppTest {

    @Test
    public void expiredOffenseIsNotOfferedForPayment() throws Exception {
        Activity list = OffensesSearchTest.search(backend, "Madrid", "MAD-2026-000456");
        // The panel is looked up by fragment tag on the returned screen, so the search must end on
        // a FragmentActivity or the cast fails.
        DialogFragment panel = (DialogFragment) ((FragmentActivity) list).getSupportFragmentManager()
                .findFragmentByTag("EXPIRED_OFFENSE_INFO_PANEL_TAG");
        String expired = Screens.string(R.string.offenses_list_expired_offense_title);
        // The null check comes first, so a missing panel fails the assertion with the screen's
        // texts as its message instead of throwing.
        assertTrue(Screens.texts(list).toString(), panel != null && AccountScreens.texts(panel.getDialog()).contains(expired));
    }
}
