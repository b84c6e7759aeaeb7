package com.solvezo.empark.offenses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.solvezo.empark.AppLauncher;
import com.solvezo.empark.R;
import com.solvezo.empark.SignIn;
import com.solvezo.empark.home.Screens;
import com.solvezo.empark.presentation.offenses.payment_confirmation.OffensesPaymentConfirmationActivity;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * Lisboa (QR code or plate; the camera allowed) searched by plate: the vehicle picker's new vehicle (its plate confirmed) is picked and
 * the city's fine for that plate is shown for payment, its amount with the management fee (30,00 + 1,50).
 */
@RunWith(RobolectricTestRunner.class)
public class OffensesPlateTest extends com.solvezo.empark.AppTest {

    @Test
    public void fineFoundByPlateIsShownWithItsAmount() throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        Activity cities = Screens.open(Screens.home(backend), Screens.string(R.string.menu_offenses_title_label));
        SignIn.type(cities, R.id.search_bar, "Lisboa");
        AppLauncher.settle();
        Activity vehicles = SignIn.tap(Screens.open(cities, "Lisboa"), R.id.vehicle_search);
        addVehicle(vehicles, "12AB34");
        Screens.tap(vehicles, "12AB34");
        List<Activity> found = SignIn.follow(AppLauncher.settle(), 5);
        Activity pay = found.get(found.size() - 1);
        assertEquals(OffensesPaymentConfirmationActivity.class, pay.getClass());
        assertTrue(Screens.texts(pay).toString(), Screens.texts(pay).containsAll(List.of("LIS-2026-000789", "31,50€")));
    }

    /** On the vehicle picker: its add button, the plate typed and saved, the plate confirmed; the picker lists it again. */
    static void addVehicle(Activity vehicles, String plate) throws Exception {
        SignIn.find(vehicles.getWindow().getDecorView(), FloatingActionButton.class).performClick();
        List<Activity> added = SignIn.follow(AppLauncher.settle(), 1);
        Activity vehicle = added.get(0);
        SignIn.type(vehicle, R.id.car_plate, plate);
        vehicle.findViewById(R.id.save_button).performClick();
        AppLauncher.settle();
        DialogFragment confirmation = (DialogFragment) ((FragmentActivity) vehicle).getSupportFragmentManager()
                .findFragmentByTag("VEHICLE_PLATE_CONFIRMATION_INFO_PANEL_TAG");
        Screens.tap(confirmation.getDialog(), Screens.string(R.string.common_confirm_button));
        AppLauncher.settle();
        Screens.resume(vehicles);
    }
}
