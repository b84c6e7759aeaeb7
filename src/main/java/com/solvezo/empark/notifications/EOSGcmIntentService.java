/*
 * Turns incoming push messages into system notifications that open SplashActivity when tapped.
 * onMessageReceived drops messages addressed to the Intercom SDK and passes the "message" extra to
 * showNotification. showNotification builds a notification whose icon and colour depend on the API
 * level and posts it under a random id.
 */
package com.solvezo.empark.notifications;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.solvezo.empark.R;
import com.solvezo.empark.TelparkApplication;
import com.solvezo.empark.activities.SplashActivity;

import java.util.Random;

import unnamed.GcmIntentServiceBase;

public class EOSGcmIntentService extends GcmIntentServiceBase {

    /**
     * Sent and deleted-message callbacks do nothing.
     */
    @Override
    protected void onMessageSent(Bundle extras, Intent intent) {

    }

    @Override
    protected void onDeletedMessages(Bundle extras, Intent intent) {

    }

    @Override
    protected void onMessageReceived(Bundle extras, Intent intent) {
        // A message passes when it has no "receiver" extra or when that extra is anything other
        // than "intercom_sdk", so only Intercom messages are skipped.
        if (!extras.containsKey("receiver") || !"intercom_sdk".equals(extras.getString("receiver"))) {
            Log.d("telpark", "================== Message Received ==================");
            Log.d("telpark", extras.toString());
            showNotification(extras.getString("message"));
        }
    }

    private void showNotification(String message) {

        NotificationManager mNotificationManager =
                (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        Intent notificationIntent = new Intent(TelparkApplication.getContext(), SplashActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Request code 0 and the same intent mean every notification shares one PendingIntent. On
        // KitKat the old one is cancelled and recreated; on other levels it is kept and its extras
        // are updated.
        final PendingIntent contentIntent = PendingIntent.getActivity(TelparkApplication.getContext(), 0, notificationIntent,
                (Build.VERSION.SDK_INT != Build.VERSION_CODES.KITKAT) ? PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_CANCEL_CURRENT);

        NotificationCompat.Builder mBuilder;
        // From API 21 the dedicated notification icon and an orange accent are used; older levels
        // fall back to the launcher icon with no colour.
        if (Build.VERSION.SDK_INT >= 21) {
            mBuilder = new NotificationCompat.Builder(this).setContentTitle("Telpark")
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                    .setSmallIcon(R.drawable.ic_notifications)
                    .setContentText(message)
                    .setAutoCancel(true);
            mBuilder.setColor(getResources().getColor(R.color.default_orange_icons));
        } else {
            mBuilder = new NotificationCompat.Builder(this).setContentTitle("Telpark")
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentText(message)
                    .setAutoCancel(true);
        }

        mBuilder.setContentIntent(contentIntent);
        // A random id keeps each message as a separate notification instead of replacing the last
        // one; if an id repeats, the newer notification replaces the older.
        mNotificationManager.notify(generateNotificationId(), mBuilder.build());
    }

    private int generateNotificationId() {
        return new Random().nextInt();
    }
}
