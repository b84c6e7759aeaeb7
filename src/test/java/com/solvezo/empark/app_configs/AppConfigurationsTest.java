/*
 * Opens Preferences through More options and switches the PIN-for-payments setting from on to off.
 * It closes the screen, starts a new instance from the same intent and checks that the switch
 * there reads off. pinSwitch locates the switch whether the pin id is on the switch itself or on a
 * row that contains it.
 */
package com.solvezo.empark.app_configs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;
import com.solvezo.empark.R;
import com.solvezo.empark.home.Screens;
import com.solvezo.empark.presentation.app_configs.AppConfigurationsActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Home -> More options -> Preferences: the PIN-for-payments setting, switched off, is off when the screen opens again. */
@RunWith(RobolectricTestRunner.class)
public class AppConfigurationsTest extends com.solvezo.empark.AppTest {

    @Test
    public void thePinForPaymentsSwitchedOffStaysOff() throws Exception {
        Activity options = Screens.open(Screens.home(backend), Screens.string(R.string.menu_moreoptions_title_label));
        Activity preferences = Screens.open(options, Screens.string(R.string.menu_preferences_title_label));
        assertEquals(AppConfigurationsActivity.class, preferences.getClass());
        CompoundButton pin = pinSwitch(preferences);
        // For a freshly signed-in home, the PIN setting starts switched on.
        assertTrue(pin.isChecked());
        pin.performClick();
        // Pending work runs before the screen finishes, so the changed value has been handled by
        // the time it is read again.
        Screens.drain();
        preferences.finish();
        // A new activity built from the same intent has to take the switch state from the stored
        // setting, not from the old view.
        assertFalse(pinSwitch(Screens.start(preferences.getIntent())).isChecked());
    }

    /**
     * Returns the view with the pin id if that view is itself a CompoundButton. Otherwise it
     * returns the first CompoundButton among the screen's views that has that view among its
     * ancestors.
     */
    public static CompoundButton pinSwitch(Activity screen) {
        View toggle = screen.findViewById(R.id.pin_toggle);
        if (toggle instanceof CompoundButton) return (CompoundButton) toggle;
        for (View v : Screens.views(screen)) {
            // Climbs from each view through its parents while they are views, and stops at the
            // root, whose parent is not a View.
            for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
                if (p == toggle && v instanceof CompoundButton) return (CompoundButton) v;
            }
        }
        // Reached when the pin row holds no switch, or when the id is missing. A null toggle never
        // matches, since p is never null inside the loop.
        throw new AssertionError("no PIN switch on " + screen.getClass().getName());
    }
}
