package com.solvezo.empark.payment_methods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.solvezo.empark.AccountScreens;
import com.solvezo.empark.AppLauncher;
import com.solvezo.empark.R;
import com.solvezo.empark.SignIn;
import com.solvezo.empark.home.Screens;
import com.solvezo.empark.stub.BackendStub;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Home -> More options -> Payment methods: the account's methods are read from the payment methods service (none
 * held: the billing stand-in refuses every one), the list shows its empty state and no error, and the add button
 * offers the types the service gives (card, PayPal, BipDrive).
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentMethodsTest extends com.solvezo.empark.AppTest {

    static Activity paymentMethods(BackendStub backend) throws Exception {
        Activity options = Screens.open(Screens.home(backend), Screens.string(R.string.menu_moreoptions_title_label));
        return Screens.open(options, Screens.string(R.string.menu_paymentmethods_title_label));
    }

    /** Taps the add button (its first tap loads the types) and returns the type buttons it shows. */
    static List<FloatingActionButton> types(Activity list) throws Exception {
        AccountScreens.tap(list, R.id.fab_first_click_catcher);
        List<FloatingActionButton> out = new ArrayList<>();
        collect(list.findViewById(R.id.fab), out);
        return out;
    }

    private static void collect(View v, List<FloatingActionButton> out) {
        if (v instanceof FloatingActionButton && ((FloatingActionButton) v).getTitle() != null) out.add((FloatingActionButton) v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /** Taps the add button's type with this title; returns the screen the app opens for it. */
    public static Activity add(Activity list, int title) throws Exception {
        for (FloatingActionButton type : types(list)) {
            if (list.getString(title).equals(type.getTitle())) {
                type.performClick();
                return Screens.start(AppLauncher.settle());
            }
        }
        throw new AssertionError("no type " + list.getString(title) + " to add");
    }

    @Test
    public void listShowsNoMethodWithoutErrorAndOffersTheTypes() throws Exception {
        Activity list = paymentMethods(backend);
        assertTrue(SignIn.stubLog(backend), SignIn.stubLog(backend).contains("GET /api/v1/payment-methods/list -> 200"));
        assertEquals(View.VISIBLE, list.findViewById(R.id.empty_state).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.retry).getVisibility());
        List<String> titles = new ArrayList<>();
        for (FloatingActionButton type : types(list)) titles.add(type.getTitle());
        assertEquals(List.of(list.getString(R.string.paymentmethod_type_creditcard_label),
                list.getString(R.string.paymentmethod_type_paypal_label),
                list.getString(R.string.paymentmethod_type_bipdrive_label)), titles);
    }
}
