/*
 * Feeds a push intent straight to FCMHandler through a Robolectric service controller, then reads
 * what was posted from the shadow NotificationManager. The intent's extras "_sid", "_m", "title",
 * "alert" and "_od" form the message. The test checks that exactly one notification was posted,
 * its text and small icon, and that tapping it views the "_od" link.
 */
package com.solvezo.empark.notifications;

import static org.junit.Assert.assertEquals;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import com.solvezo.empark.R;
import com.solvezo.empark.domain.notifications.FCMHandler;
import com.solvezo.empark.home.Screens;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** A Marketing Cloud push handed to the app's messaging service goes to the marketing SDK, which shows it with the app's icon and opens its link. */
@RunWith(RobolectricTestRunner.class)
public class MarketingPushTest extends com.solvezo.empark.AppTest {

    @Test
    public void aMarketingPushIsShownWithTheAppsIconAndOpensItsLink() throws Exception {
        // Home is reached first, so the service runs after the app has started.
        Screens.home(backend);
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("_sid", "SFMC").putExtra("_m", "m-1")
                .putExtra("title", "Summer offer").putExtra("alert", "Park 2 hours, pay 1")
                .putExtra("_od", "https://example.com/offer");
        // startCommand delivers the intent to the service as the system would; 0 and 1 are the
        // flags and the start id.
        Robolectric.buildService(FCMHandler.class, push).create().startCommand(0, 1);

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = Shadows.shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        Notification shown = posted.get(0);
        assertEquals("Park 2 hours, pay 1", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(R.drawable.notification_logo, shown.getSmallIcon().getResId());
        // getSavedIntent returns the intent the PendingIntent wraps, so its action and data can be
        // compared directly.
        Intent opens = Shadows.shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, opens.getAction());
        assertEquals("https://example.com/offer", opens.getDataString());
    }
}
