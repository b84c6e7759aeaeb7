// Stand-in for com.google.firebase.messaging.RemoteMessage (Firebase Cloud Messaging; no registry
// serves it): one push message as FCM delivers it, a Bundle of string entries. The data payload is
// every entry outside FCM's own keys ("google." / "gcm." / "from" / "collapse_key"); the
// notification payload is read from the "gcm.notification." keys. Only the members the app calls.
package com.google.firebase.messaging;

import android.content.Intent;
import android.os.Bundle;
import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof String && !key.startsWith("google.") && !key.startsWith("gcm.")
                    && !key.equals("from") && !key.equals("collapse_key")) {
                data.put(key, (String) value);
            }
        }
        return data;
    }

    public Notification getNotification() {
        String title = bundle.getString("gcm.notification.title");
        String body = bundle.getString("gcm.notification.body");
        return title == null && body == null ? null : new Notification(title, body);
    }

    public Intent toIntent() {
        Intent intent = new Intent();
        intent.putExtras(bundle);
        return intent;
    }

    public static class Notification {
        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
