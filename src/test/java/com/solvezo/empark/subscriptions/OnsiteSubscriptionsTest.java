/*
 * Opens the on-site subscriptions list from Home and starts a new request. It picks a park, adds a
 * vehicle, types a card number, subscribes and passes the fingerprint prompt, then checks the
 * detail screen and a freshly opened list. Each new screen is built from the intent that settle
 * returns and drained before it is read. list is package-private, and the buy-subscription web
 * view test reuses it.
 */
package com.solvezo.empark.subscriptions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import java.util.List;
import com.solvezo.empark.AppLauncher;
import com.solvezo.empark.R;
import com.solvezo.empark.SignIn;
import com.solvezo.empark.home.Screens;
import com.solvezo.empark.presentation.onsite_subscriptions.OnsiteSubscriptionDetailActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Home -> More options -> On-site subscriptions -> New subscription: a park from the geo-center list, a vehicle and a
 * card number make a request in the stand-in; its detail opens and the list reads it back.
 */
@RunWith(RobolectricTestRunner.class)
public class OnsiteSubscriptionsTest extends com.solvezo.empark.AppTest {

    /** Home -> More options -> On-site subscriptions. */
    static Activity list(Activity home) throws Exception {
        // Menu entries are found by their shown strings, so a change in those texts breaks
        // navigation here.
        Activity options = Screens.open(home, Screens.string(R.string.menu_moreoptions_title_label));
        Activity list = Screens.open(options, Screens.string(R.string.menu_onsitesubscriptions_title_label));
        Screens.drain();
        return list;
    }

    @Test
    public void aRequestIsMadeAndListed() throws Exception {
        Activity home = Screens.home(backend);
        Activity list = list(home);
        Screens.tap(list, Screens.string(R.string.vc_title_onsite_subscriptions_create));
        Activity setup = Screens.start(AppLauncher.settle());
        Screens.drain();
        setup.findViewById(R.id.geo_center_cell).performClick();
        Activity centers = Screens.start(AppLauncher.settle());
        Screens.drain();
        Screens.tap(centers, "Parking Plaza Mayor");
        Screens.back(setup, centers);
        setup.findViewById(R.id.vehicles_cell).performClick();
        Activity vehicles = Screens.start(AppLauncher.settle());
        Screens.drain();
        // The vehicle is added through the parking setup test's helper, which gets both the setup
        // screen and the vehicle screen.
        com.solvezo.empark.parking.ParkingSetupTest.addVehicle(setup, vehicles, "1234BCD");
        ((EditText) setup.findViewById(R.id.card_number_input)).setText("0042");
        // The card number is set straight on the field, and the queue is drained before Subscribe
        // is clicked.
        Screens.drain();
        setup.findViewById(R.id.subscribe_button).performClick();
        Screens.fingerprint();
        android.content.Intent started = null;
        // Up to 10 settles wait for the detail screen's intent after the fingerprint step. If none
        // comes, started stays null.
        for (int i = 0; i < 10 && started == null; i++) started = AppLauncher.settle();
        Activity detail = Screens.start(started);
        Screens.drain();
        assertEquals(OnsiteSubscriptionDetailActivity.class, detail.getClass());
        assertTrue(SignIn.stubLog(backend), SignIn.stubLog(backend).contains("POST /api/v1.0/parking/subscriptions/unmanaged/request -> 200"));
        List<String> shown = Screens.texts(detail);
        // The detail must show the status, the park, the card number and the plate entered above.
        // containsAll ignores their order.
        assertTrue(shown.toString(), shown.containsAll(List.of("Pending", "Parking Plaza Mayor", "0042", "1234BCD")));
        // The list is opened again from Home instead of reusing the earlier list screen.
        shown = Screens.texts(list(home));
        assertTrue(shown.toString(), shown.containsAll(List.of("1234BCD", "Pending"))); // read back from the stand-in
    }
}
