package com.solvezo.empark.notifications;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import com.solvezo.empark.AppLauncher;
import com.solvezo.empark.SignIn;
import com.solvezo.empark.domain.notifications.FCMHandler;
import com.solvezo.empark.home.Screens;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The device gives the messaging service a new push token while the user is signed in: the app registers it for the account. */
@RunWith(RobolectricTestRunner.class)
public class PushTokenTest extends com.solvezo.empark.AppTest {

    @Test
    public void aNewTokenIsRegisteredForTheSignedInAccount() throws Exception {
        Screens.home(backend);
        Intent token = new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "device-token-1");
        Robolectric.buildService(FCMHandler.class, token).create().startCommand(0, 1);
        AppLauncher.settle();
        assertTrue(SignIn.stubLog(backend), SignIn.stubLog(backend).matches("(?s).*POST /api/v1.0/notifications/fcm/device-token-1/[^/\"]+ -> 200.*"));
    }
}
