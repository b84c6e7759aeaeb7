package com.solvezo.empark.offenses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import com.solvezo.empark.AppLauncher;
import com.solvezo.empark.R;
import com.solvezo.empark.SignIn;
import com.solvezo.empark.home.Screens;
import com.solvezo.empark.presentation.offenses.payment_confirmation.OffensesPaymentConfirmationActivity;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * Parking Plaza Mayor (reference and plate): the reference typed, the vehicle added in the picker the vehicle field
 * opens and returned to the search; the fine with that reference and plate is shown for payment (25,00 + 2,00 fee).
 */
@RunWith(RobolectricTestRunner.class)
public class OffensesReferenceAndPlateTest extends com.solvezo.empark.AppTest {

    @Test
    public void fineFoundByReferenceAndPlateIsShown() throws Exception {
        Activity cities = Screens.open(Screens.home(backend), Screens.string(R.string.menu_offenses_title_label));
        SignIn.type(cities, R.id.search_bar, "Plaza");
        AppLauncher.settle();
        Activity search = Screens.open(cities, "Parking Plaza Mayor");
        Screens.showsWords(search, Screens.string(R.string.common_offense_reference_cell_title),
                Screens.string(R.string.common_vehicle_cell_title), Screens.string(R.string.common_select_label));
        SignIn.type(search, R.id.reference_field, "PLZ-2026-000042");
        search.findViewById(R.id.vehicle_field).findViewById(R.id.link).performClick();
        AppLauncher.settle();
        Intent picker = Shadows.shadowOf(search).getNextStartedActivityForResult().intent;
        Activity vehicles = Screens.start(picker);
        OffensesPlateTest.addVehicle(vehicles, "5678FGH");
        Screens.tap(vehicles, "5678FGH");
        AppLauncher.settle();
        // the device hands the picker's result back to the search screen
        Shadows.shadowOf(search).receiveResult(picker, Shadows.shadowOf(vehicles).getResultCode(), Shadows.shadowOf(vehicles).getResultIntent());
        AppLauncher.settle();
        Activity pay = SignIn.tap(search, R.id.search_button);
        assertEquals(Screens.texts(pay).toString(), OffensesPaymentConfirmationActivity.class, pay.getClass());
        assertTrue(Screens.texts(pay).toString(), Screens.texts(pay).containsAll(List.of("PLZ-2026-000042", "27,00€")));
    }
}
