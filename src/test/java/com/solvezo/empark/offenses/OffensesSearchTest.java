/*
 * Holds the reference search that the other offense tests reuse, and checks it with one Madrid
 * reference. search opens Offenses from Home, then filters and opens the city. It verifies that
 * the mandatory-field message appears only after the reference field is typed into and cleared,
 * and that the search button stays off for a blank reference. Then it types the reference and
 * returns whatever screen the search button starts.
 */
package com.solvezo.empark.offenses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.solvezo.empark.AppLauncher;
import com.solvezo.empark.R;
import com.solvezo.empark.SignIn;
import com.solvezo.empark.home.Screens;
import com.solvezo.empark.presentation.offenses.payment_confirmation.OffensesPaymentConfirmationActivity;
import com.solvezo.empark.stub.BackendStub;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Home -> Offenses: a city searched by reference (Madrid), its fine found by its reference and shown for payment. */
@RunWith(RobolectricTestRunner.class)
public class OffensesSearchTest extends com.solvezo.empark.AppTest {

    @Test
    public void offenseFoundByReferenceIsShown() throws Exception {
        Activity found = search(backend, "Madrid", "MAD-2026-000123");
        assertEquals(Screens.texts(found).toString(), OffensesPaymentConfirmationActivity.class, found.getClass());
        assertTrue(Screens.texts(found).toString(), Screens.texts(found).contains("MAD-2026-000123"));
    }

    /** Home -> Offenses, the city typed in the search bar and tapped, a blank reference refused (search off), the reference typed and searched; the screen shown. */
    static Activity search(BackendStub backend, String city, String reference) throws Exception {
        // Starts from a fresh Home for this backend; the Activity overload lets a test reuse a
        // Home it already holds, as the paid test does when searching again.
        return search(Screens.home(backend), city, reference);
    }

    static Activity search(Activity home, String city, String reference) throws Exception {
        Activity cities = Screens.open(home, Screens.string(R.string.menu_offenses_title_label));
        SignIn.type(cities, R.id.search_bar, city);
        AppLauncher.settle();
        Activity search = Screens.open(cities, city);
        String required = Screens.string(R.string.common_mandatory_field_message);
        Screens.showsWords(search, Screens.string(R.string.common_offense_reference_cell_title));
        // Before any typing, the mandatory-field message must be absent from the screen's
        // description.
        assertFalse("an untouched reference shows an error", AppLauncher.describe(search).contains(required));
        // Typing X and then clearing the field marks it as touched, which is what must make the
        // required message appear.
        SignIn.type(search, R.id.reference_field, "X");
        SignIn.type(search, R.id.reference_field, "");
        assertTrue("a reference typed and cleared shows no error", AppLauncher.describe(search).contains(required));
        assertFalse("a blank reference is searched", search.findViewById(R.id.search_button).isEnabled());
        SignIn.type(search, R.id.reference_field, reference);
        // Returns the screen the search starts: the payment confirmation when the reference's fine
        // is payable, or the offense list, e.g. for an unknown reference.
        return SignIn.tap(search, R.id.search_button);
    }
}
