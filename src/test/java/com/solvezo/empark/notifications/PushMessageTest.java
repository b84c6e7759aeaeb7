/*
 * Two tests hand push intents to FCMHandler and inspect the shadow NotificationManager. The first
 * sends a data message with "message" and "uri" extras. It checks the title, and that a tap opens
 * the splash with the link. It then posts a second message and confirms the first notification
 * keeps its own link. The second test sends a notification-style push whose
 * "gcm.notification.title" and "deep_link_uri" are set. Nothing may be posted until
 * "gcm.notification.body" is added, and then the push's own title is shown.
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
import com.solvezo.empark.presentation.splash.SplashActivity;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** A push message as the device hands it to the app's messaging service (FCMHandler): the app posts its notification. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest extends com.solvezo.empark.AppTest {

    @Test
    public void aMessageWithALinkIsPostedAndItsTapOpensTheAppWithTheLink() throws Exception {
        // Home is reached first, so the service runs after the app has started.
        Screens.home(backend);
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("from", "1234567890")
                .putExtra("message", "Your parking ends in 10 minutes")
                .putExtra("uri", "empark://parking");
        // Delivered as the system would; exactly one notification must follow.
        Robolectric.buildService(FCMHandler.class, push).create().startCommand(0, 1);

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = Shadows.shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        Notification shown = posted.get(0);
        // The push carries no title, so the expected title is the general-messages channel name
        // from string resources.
        assertEquals(Screens.string(R.string.notification_channel_name_general_messages_android),
                shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Your parking ends in 10 minutes", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent opens = Shadows.shadowOf(shown.contentIntent).getSavedIntent();
        // The tap goes to SplashActivity with the "uri" value moved into its "deep_link_uri"
        // extra, the entry route the deep-link tests start by hand.
        assertEquals(SplashActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("empark://parking", opens.getStringExtra("deep_link_uri"));

        // Copying push keeps the action and "from"; putExtra replaces the message and the link.
        Intent next = new Intent(push).putExtra("message", "Your fine is paid").putExtra("uri", "empark://offenses");
        Robolectric.buildService(FCMHandler.class, next).create().startCommand(0, 1);
        assertEquals(2, Shadows.shadowOf(manager).getAllNotifications().size());
        // Android treats PendingIntents that differ only in extras as equal, so updating one could
        // rewrite the other. The first notification's intent is read again after the second is
        // posted.
        assertEquals("empark://parking", Shadows.shadowOf(shown.contentIntent).getSavedIntent().getStringExtra("deep_link_uri")); // the first keeps its link
    }

    /** A notification push with a deep link shows its own title and body; without a body it shows nothing. */
    @Test
    public void aDeepLinkPushShowsItsTitleOnlyWithABody() throws Exception {
        // the device starts the app's process for the push: the application and then its messaging service
        Intent noBody = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("deep_link_uri", "empark://offenses").putExtra("gcm.notification.title", "Fine paid");
        // Title and link without a body: the handler must post nothing.
        Robolectric.buildService(FCMHandler.class, noBody).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, Shadows.shadowOf(manager).getAllNotifications().size());

        // The copy keeps the title and the link and adds only the body.
        Intent push = new Intent(noBody).putExtra("gcm.notification.body", "Your fine is paid");
        Robolectric.buildService(FCMHandler.class, push).create().startCommand(0, 1);
        List<Notification> posted = Shadows.shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        // Here the title comes from the push itself, not from the channel name as in the first
        // test.
        assertEquals("Fine paid", posted.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The link stays in the "deep_link_uri" extra of the intent the tap opens.
        assertEquals("empark://offenses", Shadows.shadowOf(posted.get(0).contentIntent).getSavedIntent().getStringExtra("deep_link_uri"));
    }
}
