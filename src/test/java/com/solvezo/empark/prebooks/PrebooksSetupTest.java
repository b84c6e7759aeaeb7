package com.solvezo.empark.prebooks;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import com.solvezo.empark.AppLauncher;
import com.solvezo.empark.R;
import com.solvezo.empark.SignIn;
import com.solvezo.empark.home.Screens;
import com.solvezo.empark.payment_methods.PaymentMethodAddedTest;
import java.time.LocalDate;
import java.util.ArrayDeque;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * With the billing stand-in in paid mode (a card can be held): the booking setup of a park with a vehicle, a card and
 * two nights chosen; the booking can't go on while the start time is missing, and once it is chosen the stand-in
 * prices the stay from the park's daily price.
 */
@RunWith(RobolectricTestRunner.class)
public class PrebooksSetupTest extends com.solvezo.empark.PaidAppTest {

    /** Home -> Bookings -> the park's setup, with a vehicle added, a card added and the dates chosen: two nights from in three days. */
    static Activity setup() throws Exception {
        Screens.tap(PrebooksProductsTest.parkSheet(Screens.home(backend)), "Book from 12,50€");
        Activity setup = Screens.start(AppLauncher.settle());
        Screens.drain();
        setup.findViewById(R.id.vehicle_cell).performClick();
        Activity vehicles = Screens.start(AppLauncher.settle());
        Screens.drain();
        com.solvezo.empark.parking.ParkingSetupTest.addVehicle(setup, vehicles, "1234BCD");
        setup.findViewById(R.id.payment_method_cell).performClick();
        Activity methods = Screens.start(AppLauncher.settle());
        Screens.drain();
        PaymentMethodAddedTest.addCard(methods);
        Screens.tap(methods, Screens.string(R.string.paymentmethod_type_creditcard_label));
        Screens.back(setup, methods);
        setup.findViewById(R.id.date_cell).performClick();
        Screens.drain();
        Dialog picker = ShadowDialog.getLatestDialog();
        pickDay(picker, LocalDate.now().plusDays(3));
        pickDay(picker, LocalDate.now().plusDays(5));
        Screens.tap(picker, Screens.string(R.string.common_confirm_button));
        Screens.drain();
        return setup;
    }

    /** Lays the date picker's months out (the dialog's window has no size here) and taps the day. */
    public static void pickDay(Dialog picker, LocalDate date) throws Exception {
        View months = picker.findViewById(R.id.recycler_view);
        months.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        months.layout(0, 0, 1080, 6000);
        for (ArrayDeque<View> q = new ArrayDeque<>(List.of(months)); !q.isEmpty(); ) {
            View v = q.poll();
            if (v instanceof unnamed.CalendarDayView && date.equals(((unnamed.CalendarDayView) v).getModel().getDate())) {
                v.performClick();
                Screens.drain();
                return;
            }
            if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) q.add(((ViewGroup) v).getChildAt(i));
        }
        throw new AssertionError("no day " + date + " in " + Screens.texts(picker));
    }

    /** Chooses the start time the picker offers (09:00). */
    static void startTime(Activity setup) throws Exception {
        setup.findViewById(R.id.start_time_cell).performClick();
        Screens.drain();
        Screens.tap(ShadowDialog.getLatestDialog(), "Save");
        for (int i = 0; i < 5 && !SignIn.stubLog(backend).contains("POST /api/v2/prebooks/prepurchase -> 200"); i++) Screens.drain();
    }

    @Test
    public void theStayIsPricedByTheStandInOnceEveryFieldIsSet() throws Exception {
        Activity setup = setup();
        assertFalse(setup.findViewById(R.id.cta_button).isEnabled()); // no start time yet
        assertFalse(SignIn.stubLog(backend), SignIn.stubLog(backend).contains("/api/v2/prebooks/prepurchase"));

        startTime(setup);
        List<String> texts = Screens.texts(setup);
        assertTrue(texts.toString(), texts.contains("09:00") && texts.contains("25,00€")); // two days at 12.50
        assertTrue(setup.findViewById(R.id.cta_button).isEnabled());
    }
}
