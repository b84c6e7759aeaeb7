/*
 * Runs one vehicle through add, open, edit and delete against the backend stub, reopening the
 * vehicles list from More options after each change to see what it now shows.
 * VehiclesTest.vehicles advances the main looper by a second before each opening. Saves and
 * deletes are checked by waiting for the edit screen to finish, with the stub log as the failure
 * message.
 */
package com.solvezo.empark.vehicles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.solvezo.empark.AccountScreens;
import com.solvezo.empark.R;
import com.solvezo.empark.SignIn;
import com.solvezo.empark.home.Screens;
import com.solvezo.empark.presentation.design_system.forms.FormTextFieldComponent;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * A listed vehicle opened from the list shows its fields' labels and its buttons' words; its description changed and
 * saved shows in the list; deleted (after the app's confirmation) it leaves the list.
 */
@RunWith(RobolectricTestRunner.class)
public class VehicleEditDeleteTest extends com.solvezo.empark.AppTest {

    @Test
    public void vehicleIsEditedThenDeleted() throws Exception {
        Activity options = VehiclesTest.moreOptions(backend);
        VehiclesTest.add(VehiclesTest.vehicles(options), "5678FGH", "Family car");

        Activity edit = Screens.open(VehiclesTest.vehicles(options), "5678FGH");
        List<String> shown = AccountScreens.texts(edit);
        assertTrue(shown.toString(), shown.containsAll(List.of(Screens.string(R.string.common_country_cell_title),
                Screens.string(R.string.common_save_button), Screens.string(R.string.common_delete_button)))
                && shown.stream().noneMatch(t -> t.startsWith("** ")));
        assertEquals(Screens.string(R.string.vehicle_detail_number_hint_lbl),
                ((FormTextFieldComponent) edit.findViewById(R.id.car_plate)).getLabelText());
        SignIn.type(edit, R.id.car_description, "Work van");
        AccountScreens.tap(edit, R.id.save_button);
        assertTrue(SignIn.stubLog(backend), AccountScreens.await(edit::isFinishing));
        List<String> listed = Screens.texts(VehiclesTest.vehicles(options));
        // Both checks are needed: the new description present and the old one gone, showing the
        // save replaced it rather than added a second vehicle.
        assertTrue(listed.toString(), listed.contains("Work van") && !listed.contains("Family car"));

        Activity delete = Screens.open(VehiclesTest.vehicles(options), "5678FGH");
        AccountScreens.tap(delete, R.id.delete_button);
        // Delete asks for confirmation in a dialog; its button with the delete label is tapped
        // through the other Screens helper, which takes a dialog.
        com.solvezo.empark.Screens.tap(ShadowDialog.getLatestDialog(), Screens.string(R.string.common_delete_button));
        assertTrue(SignIn.stubLog(backend), AccountScreens.await(delete::isFinishing));
        listed = Screens.texts(VehiclesTest.vehicles(options));
        // The plate itself, not the description, must be gone from the reopened list.
        assertFalse(listed.toString(), listed.contains("5678FGH"));
    }
}
