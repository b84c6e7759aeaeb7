/*
 * Searches Madrid for a reference that no fine exists for. The search must stay on the offense
 * list rather than reach a payment screen, and the list must show the reference-search empty
 * header.
 */
package com.solvezo.empark.offenses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.solvezo.empark.R;
import com.solvezo.empark.home.Screens;
import com.solvezo.empark.presentation.offenses.list.OffensesListActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A reference the city holds no fine for: the offense list shows its not-found state for reference searches. */
@RunWith(RobolectricTestRunner.class)
public class OffensesNotFoundTest extends com.solvezo.empark.AppTest {

    @Test
    public void unknownReferenceShowsNotFound() throws Exception {
        Activity list = OffensesSearchTest.search(backend, "Madrid", "MAD-2026-999999");
        // The class is checked first, with the screen's texts as the message, so a wrong screen is
        // reported before the text check.
        assertEquals(Screens.texts(list).toString(), OffensesListActivity.class, list.getClass());
        String notFound = Screens.string(R.string.offense_byreference_empty_table_header);
        assertTrue(Screens.texts(list).toString(), Screens.texts(list).contains(notFound));
    }
}
