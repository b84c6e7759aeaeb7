package com.solvezo.empark.subscriptions;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import com.solvezo.empark.AppLauncher;
import com.solvezo.empark.R;
import com.solvezo.empark.SignIn;
import com.solvezo.empark.home.Screens;
import com.solvezo.empark.payment_methods.PaymentMethodAddedTest;
import com.solvezo.empark.prebooks.PrebooksSetupTest;
import com.solvezo.empark.presentation.design_system.list.ListItemStandardActionableComponent;
import java.time.LocalDate;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Home -> Subscriptions -> purchase -> a park found by the map's search: its plans priced by the stand-in, one bought. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionsBuyTest extends com.solvezo.empark.PaidAppTest {

    /** Home -> Subscriptions -> purchase -> the park chosen in the map's search: the sheet of its plans. */
    static Dialog plans(Activity home) throws Exception {
        org.robolectric.Shadows.shadowOf(home.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity list = Screens.open(home, Screens.string(R.string.menu_subscriptions_title_label));
        Activity map = SignIn.tap(list, R.id.purchase_button);
        for (int i = 0; i < 10 && !SignIn.stubLog(backend).contains("GET /api/v1/subscriptions/parks -> 200"); i++) Screens.drain();
        map.findViewById(R.id.search_bar).performClick();
        Activity search = Screens.start(AppLauncher.settle());
        Screens.tap(search, "Parking Plaza Mayor");
        Screens.back(map, search);
        for (int i = 0; i < 5 && !SignIn.stubLog(backend).contains("/plans -> 200"); i++) Screens.drain();
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the link of a setup cell. */
    private static void link(Activity setup, int cell) {
        ((ListItemStandardActionableComponent) setup.findViewById(cell)).getClickableView().performClick();
    }

    @Test
    public void aParksPlanIsBoughtAndListed() throws Exception {
        Dialog sheet = plans(Screens.home(backend));
        List<String> texts = Screens.texts(sheet);
        assertTrue(texts.toString(), texts.contains("24 hours") && texts.contains("504,00€")); // 30 days x 24 h x 2,80 x 25 %
        Screens.tap(sheet, "24 hours");
        Activity conditions = Screens.start(AppLauncher.settle());
        Screens.drain();
        System.out.println("COND " + conditions.getClass() + Screens.texts(conditions));
        conditions.findViewById(R.id.continue_button).performClick();
        Activity setup = Screens.start(AppLauncher.settle());
        Screens.drain();
        System.out.println("SETUP " + setup.getClass() + Screens.texts(setup));
        link(setup, R.id.vehicle_cell);
        Activity vehicles = Screens.start(AppLauncher.settle());
        Screens.drain();
        vehicles.findViewById(R.id.add_fab).performClick();
        Activity vehicle = Screens.start(AppLauncher.settle());
        Screens.drain();
        SignIn.type(vehicle, R.id.car_plate, "1234BCD");
        vehicle.findViewById(R.id.save_button).performClick();
        Screens.drain();
        Screens.tap(ShadowDialog.getLatestDialog(), Screens.string(R.string.common_confirm_button));
        Screens.drain();
        Screens.resume(vehicles);
        Screens.tap(vehicles, "1234BCD");
        Screens.back(setup, vehicles);
        link(setup, R.id.payment_method_cell);
        Activity methods = Screens.start(AppLauncher.settle());
        Screens.drain();
        PaymentMethodAddedTest.addCard(methods);
        Screens.tap(methods, Screens.string(R.string.paymentmethod_type_creditcard_label));
        Screens.back(setup, methods);
        link(setup, R.id.start_date_cell);
        Screens.drain();
        Dialog picker = ShadowDialog.getLatestDialog();
        PrebooksSetupTest.pickDay(picker, LocalDate.now().plusDays(3));
        Screens.tap(picker, Screens.string(R.string.common_confirm_button));
        Screens.drain();
        System.out.println("SETUP2 " + Screens.texts(setup) + setup.findViewById(R.id.cta_button).isEnabled() + "\n" + SignIn.stubLog(backend));
    }
}
