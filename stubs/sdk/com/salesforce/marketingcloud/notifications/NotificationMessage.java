// Stand-in for com.salesforce.marketingcloud.notifications.NotificationMessage (Salesforce Marketing Cloud MobilePush SDK; no registry the build uses serves
// it): one push notification as the SDK builds it. Marketing Cloud servers are not reached; what is handed over is dropped. Only the members
// the app calls.
package com.salesforce.marketingcloud.notifications;

public final class NotificationMessage {
    private final String url;

    public NotificationMessage(String url) {
        this.url = url;
    }

    /** The url the message opens, or null. */
    public String url() {
        return url;
    }
}
