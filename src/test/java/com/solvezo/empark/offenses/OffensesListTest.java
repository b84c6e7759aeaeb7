/*
 * Drives Lisboa's plate search end to end. The camera is granted, the city filtered and opened,
 * and a vehicle added through OffensesPlateTest.addVehicle and tapped. The screens that follow are
 * walked to the last one, which must list both fines under the section header. Opening the second
 * fine must reach the payment confirmation showing its reference and amount.
 */
package com.solvezo.empark.offenses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.solvezo.empark.AppLauncher;
import com.solvezo.empark.R;
import com.solvezo.empark.SignIn;
import com.solvezo.empark.home.Screens;
import com.solvezo.empark.presentation.offenses.payment_confirmation.OffensesPaymentConfirmationActivity;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.RobolectricTestRunner;

/** Lisboa searched by a plate that the city holds two fines for: the list shows both under its header; one opens for payment. */
@RunWith(RobolectricTestRunner.class)
public class OffensesListTest extends com.solvezo.empark.AppTest {

    @Test
    public void finesFoundByPlateAreListedAndOneOpens() throws Exception {
        // Granted before Lisboa opens, as each Lisboa test in this package does.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        Activity cities = Screens.open(Screens.home(backend), Screens.string(R.string.menu_offenses_title_label));
        SignIn.type(cities, R.id.search_bar, "Lisboa");
        // Lets the typed filter take effect so Lisboa is on screen before Screens.open looks for
        // it.
        AppLauncher.settle();
        Activity vehicles = SignIn.tap(Screens.open(cities, "Lisboa"), R.id.vehicle_search);
        OffensesPlateTest.addVehicle(vehicles, "56CD78");
        Screens.tap(vehicles, "56CD78");
        // SignIn.follow is given at most five hops; only the last screen reached is checked.
        List<Activity> found = SignIn.follow(AppLauncher.settle(), 5);
        Activity list = found.get(found.size() - 1);
        List<String> texts = Screens.texts(list);
        assertTrue(texts.toString(), texts.containsAll(List.of(Screens.string(R.string.offenses_list_section_header),
                "LIS-2026-000801", "LIS-2026-000802")));
        Activity pay = Screens.open(list, "LIS-2026-000802");
        assertEquals(OffensesPaymentConfirmationActivity.class, pay.getClass());
        // The payment screen must show the chosen fine's reference together with its amount,
        // 21,50€.
        assertTrue(Screens.texts(pay).toString(), Screens.texts(pay).containsAll(List.of("LIS-2026-000802", "21,50€")));
    }
}
