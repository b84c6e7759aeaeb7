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
import com.solvezo.empark.stub.BackendStub;
import java.util.List;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** A push message as the device hands it to the app's messaging service (FCMHandler): the app posts its notification. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    private static BackendStub backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = com.solvezo.empark.AppLauncher.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @After
    public void endProcess() {
        org.koin.core.context.GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void aMessageWithALinkIsPostedAndItsTapOpensTheAppWithTheLink() throws Exception {
        Screens.home(backend);
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("from", "1234567890")
                .putExtra("message", "Your parking ends in 10 minutes")
                .putExtra("uri", "empark://parking");
        Robolectric.buildService(FCMHandler.class, push).create().startCommand(0, 1);

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = Shadows.shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        Notification shown = posted.get(0);
        assertEquals(Screens.string(R.string.notification_channel_name_general_messages_android),
                shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Your parking ends in 10 minutes", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent opens = Shadows.shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("empark://parking", opens.getStringExtra("deep_link_uri"));
    }
}
