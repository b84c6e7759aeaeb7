// Stand-in for io.intercom.android.sdk.push.IntercomPushClient (the Intercom support-chat SDK; no
// registry serves it): tells Intercom's pushes (data "receiver" = "intercom_sdk") from others; no
// Intercom server, so its pushes and the device token are accepted and dropped. Only the members the app calls.
package io.intercom.android.sdk.push;

import android.app.Application;
import java.util.Map;

public final class IntercomPushClient {

    public boolean isIntercomPush(Map<String, String> data) {
        return "intercom_sdk".equals(data.get("receiver"));
    }

    public void handlePush(Application application, Map<String, String> data) {
    }

    public void sendTokenToIntercom(Application application, String token) {
    }
}
