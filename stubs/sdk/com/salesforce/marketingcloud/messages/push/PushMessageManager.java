// Stand-in for com.salesforce.marketingcloud.messages.push.PushMessageManager (Salesforce Marketing Cloud MobilePush SDK; no registry the build uses serves
// it): tells Marketing Cloud pushes (data key "_sid" = "SFMC") from others and takes them. Marketing Cloud servers are not reached; what is handed over is dropped. Only the members
// the app calls.
package com.salesforce.marketingcloud.messages.push;

import com.google.firebase.messaging.RemoteMessage;

public final class PushMessageManager {
    public static boolean isMarketingCloudPush(RemoteMessage remoteMessage) {
        return remoteMessage != null && "SFMC".equals(remoteMessage.getData().get("_sid"));
    }

    /** Takes a Marketing Cloud push; no notification is shown by the stand-in. */
    public boolean handleMessage(RemoteMessage remoteMessage) {
        return isMarketingCloudPush(remoteMessage);
    }
}
