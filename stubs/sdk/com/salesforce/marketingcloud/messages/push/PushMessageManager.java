// Stand-in for com.salesforce.marketingcloud.messages.push.PushMessageManager (Salesforce Marketing Cloud MobilePush SDK; no registry the build uses serves
// it): tells Marketing Cloud pushes (data key "_sid" = "SFMC") from others and shows them as the SDK does, with the app's notification
// options (small icon, channel, launch intent): data "title" and "alert" are its title and text, "_od" the url it opens. Marketing Cloud
// servers are not reached. Only the members the app calls.
package com.salesforce.marketingcloud.messages.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import com.google.firebase.messaging.RemoteMessage;
import com.salesforce.marketingcloud.MarketingCloudConfig;
import com.salesforce.marketingcloud.notifications.NotificationCustomizationOptions;
import com.salesforce.marketingcloud.notifications.NotificationMessage;
import java.util.Map;

public final class PushMessageManager {
    private Context context;
    private NotificationCustomizationOptions options;

    public static boolean isMarketingCloudPush(RemoteMessage remoteMessage) {
        return remoteMessage != null && "SFMC".equals(remoteMessage.getData().get("_sid"));
    }

    /** Called by SFMCSdk.configure: the push module's context and settings. */
    public void configure(Context context, MarketingCloudConfig config) {
        this.context = context.getApplicationContext();
        this.options = config.notificationCustomizationOptions;
    }

    /** Shows a Marketing Cloud push with alert text as a notification; returns whether it was a Marketing Cloud push. */
    public boolean handleMessage(RemoteMessage remoteMessage) {
        if (!isMarketingCloudPush(remoteMessage)) return false;
        Map<String, String> data = remoteMessage.getData();
        String alert = data.get("alert");
        if (context == null || options == null || alert == null) return true;
        NotificationMessage message = new NotificationMessage(data.get("_od"));
        Notification notification = new Notification.Builder(context, options.channelIdProvider.getNotificationChannelId(context, message))
                .setSmallIcon(options.smallIconResId)
                .setContentTitle(data.get("title"))
                .setContentText(alert)
                .setContentIntent(options.launchIntentProvider.getNotificationPendingIntent(context, message))
                .setAutoCancel(true)
                .build();
        context.getSystemService(NotificationManager.class).notify(data.getOrDefault("_m", alert).hashCode(), notification);
        return true;
    }
}
