/*
 * Builds and posts the parking-end notification after the alarm receiver starts this service with
 * a notification id. The id string is the parking token. It is first removed from the scheduler's
 * stored schedules. It is then parsed as an integer and used both as the PendingIntent request
 * code and as the notification id, so each token gets its own notification and tap target. Tapping
 * the notification opens the splash screen in a new task and dismisses it.
 */
package com.solvezo.empark.activities.parking.alarm;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.crashlytics.android.Crashlytics;
import com.solvezo.empark.R;
import com.solvezo.empark.TelparkApplication;
import com.solvezo.empark.activities.SplashActivity;

import unnamed.AppLogger;
import unnamed.EndNotificationScheduler;

/**
 * Intent Service launched from the {@link ParkingAlarmReceiver} which
 * will generate the notification to be displayed.
 */
public class ParkingScheduledService extends IntentService {

    public ParkingScheduledService() {
        // IntentService uses this name for its worker thread; onHandleIntent runs there, off the
        // main thread.
        super("Parking alarm service");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String message =  TelparkApplication.getAppContext().getString(R.string.parking_alarm_notification);

        //Display the notification

        showNotification((intent!=null && intent.getStringExtra("notification_id")!=null)?intent.getStringExtra("notification_id"):"", message);
    }

    /**
     * Show the notification with a pending intent that will launch the app.
     * @param token parking token, also used as notification id
     * @param text notification text
     */
    private void showNotification(String token, String text) {
        // A missing extra arrives here as an empty string; it is reported to Crashlytics and
        // nothing is posted.
        if (token == null || token.isEmpty()) {

            Crashlytics.logException(new Exception("Notification Parking token is missing"));
            return;
        }

        //Delete the notification schedule from the DB
        EndNotificationScheduler.getInstance().removeSchedule(token);

        NotificationManager manager = (NotificationManager) TelparkApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
        Intent resultIntent = new Intent(TelparkApplication.getAppContext(), SplashActivity.class);
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // The token must be a decimal integer string, or parseInt throws. On API 19 any existing
        // PendingIntent for this request code is cancelled and replaced; other versions update it
        // in place.
        PendingIntent pendingIntent = PendingIntent.getActivity(TelparkApplication.getAppContext(), Integer.parseInt(token), resultIntent, (Build.VERSION.SDK_INT == 19) ? PendingIntent.FLAG_CANCEL_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setContentTitle("Telpark")
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setContentText(text)
                .setAutoCancel(true);

        // From API 21 a dedicated notification icon tinted with a color resource is used; older
        // versions fall back to the launcher icon.
        if (Build.VERSION.SDK_INT >= 21) {
            builder.setSmallIcon(R.drawable.ic_notifications);
            builder.setColor(TelparkApplication.getAppContext().getResources().getColor(R.color.default_orange_icons));
        } else {
            builder.setSmallIcon(R.mipmap.ic_launcher);
        }

        builder.setContentIntent(pendingIntent);
        // Reusing the token as the id means a second notification for the same token replaces the
        // first.
        manager.notify(Integer.parseInt(token), builder.build());

        AppLogger.debug("telpark_alarm", "notification sent for token: " + token);
    }
}
