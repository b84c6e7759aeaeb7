/*
 * Provides notifications(), the route from Home through More options to the Notifications list,
 * which NotificationSettingsTest reuses. The test checks the list and the Fines category's detail
 * screen. Every label is read from string resources, so the assertions follow the app's current
 * wording. The last check uses the stub's request log to confirm that the detail screen fetched
 * its settings from the notifications API.
 */
package com.solvezo.empark.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.solvezo.empark.R;
import com.solvezo.empark.home.Screens;
import com.solvezo.empark.presentation.notifications.detail.NotificationsDetailActivity;
import com.solvezo.empark.presentation.notifications.home.NotificationsHomeActivity;
import com.solvezo.empark.stub.BackendStub;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Home -> More options -> Notifications: the categories, and a category's settings as the stand-in holds them. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest extends com.solvezo.empark.AppTest {

    /** Opens the Notifications screen from More options (as a new user signed in from the launcher). */
    static Activity notifications(BackendStub backend) throws Exception {
        // Each Screens.open taps the item with this label and returns the screen it opens.
        Activity options = Screens.open(Screens.home(backend), Screens.string(R.string.menu_moreoptions_title_label));
        return Screens.open(options, Screens.string(R.string.menu_notifications_title_label));
    }

    @Test
    public void theCategoriesListAndACategoryShowsItsSettingsFromTheBackend() throws Exception {
        Activity list = notifications(backend);
        assertEquals(NotificationsHomeActivity.class, list.getClass());
        List<String> texts = Screens.texts(list);
        // The three categories must all be listed; a missing one fails with the full list of texts
        // as the message.
        for (int category : new int[] {R.string.notifications_parking_meter_cell_label, R.string.notifications_parking_cell_label,
                R.string.notifications_offenses_cell_label}) {
            assertTrue(texts.toString(), texts.contains(Screens.string(category)));
        }
        // The Fines (offenses) category is opened; its last row is the switch
        // NotificationSettingsTest turns off.
        Activity detail = Screens.open(list, Screens.string(R.string.notifications_offenses_cell_label));
        assertEquals(NotificationsDetailActivity.class, detail.getClass());
        List<String> settings = Screens.texts(detail);
        // The detail must show the device heading, the e-mail heading and at least one setting's
        // label (the paid-fine type).
        assertTrue(settings.toString(), settings.contains(Screens.string(R.string.notifications_group_device_label)));
        assertTrue(settings.toString(), settings.contains(Screens.string(R.string.notifications_group_email_label)));
        assertTrue(settings.toString(), settings.contains(Screens.string(R.string.notification_type_offense_payed_label)));
        // Only the path prefix is matched, so any category id or status in the logged request
        // passes.
        assertTrue(com.solvezo.empark.SignIn.stubLog(backend), com.solvezo.empark.SignIn.stubLog(backend).contains("GET /api/v1.0/notifications/"));
    }
}
