// Stand-in for com.salesforce.marketingcloud.MarketingCloudConfig (Salesforce Marketing Cloud MobilePush SDK; no registry the build uses serves
// it): the push module settings, built once. Marketing Cloud servers are not reached; what is handed over is dropped. Only the members
// the app calls.
package com.salesforce.marketingcloud;

import android.app.PendingIntent;
import android.content.Context;
import com.salesforce.marketingcloud.notifications.NotificationCustomizationOptions;

/**
 * Copies the builder's nine settings into public final fields; of these, PushMessageManager reads
 * only the notification options.
 */
public final class MarketingCloudConfig {
    public final String applicationId;
    public final String accessToken;
    public final String senderId;
    public final String marketingCloudServerUrl;
    public final String mid;
    public final boolean delayRegistrationUntilContactKeyIsSet;
    public final boolean analyticsEnabled;
    public final NotificationCustomizationOptions notificationCustomizationOptions;
    public final UrlHandler urlHandler;

    private MarketingCloudConfig(Builder b) {
        applicationId = b.applicationId;
        accessToken = b.accessToken;
        senderId = b.senderId;
        marketingCloudServerUrl = b.marketingCloudServerUrl;
        mid = b.mid;
        delayRegistrationUntilContactKeyIsSet = b.delayRegistrationUntilContactKeyIsSet;
        analyticsEnabled = b.analyticsEnabled;
        notificationCustomizationOptions = b.notificationCustomizationOptions;
        urlHandler = b.urlHandler;
    }

    public static Builder builder() {
        return new Builder();
    }

    /** Opens a url of a message (urlSource tells where it came from). */
    public interface UrlHandler {
        PendingIntent handleUrl(Context context, String url, String urlSource);
    }

    public static final class Builder {
        private String applicationId;
        private String accessToken;
        private String senderId;
        private String marketingCloudServerUrl;
        private String mid;
        private boolean delayRegistrationUntilContactKeyIsSet;
        private boolean analyticsEnabled;
        private NotificationCustomizationOptions notificationCustomizationOptions;
        private UrlHandler urlHandler;

        public Builder setApplicationId(String value) { applicationId = value; return this; }

        public Builder setAccessToken(String value) { accessToken = value; return this; }

        public Builder setSenderId(String value) { senderId = value; return this; }

        public Builder setMarketingCloudServerUrl(String value) { marketingCloudServerUrl = value; return this; }

        public Builder setMid(String value) { mid = value; return this; }

        public Builder setDelayRegistrationUntilContactKeyIsSet(boolean value) { delayRegistrationUntilContactKeyIsSet = value; return this; }

        public Builder setAnalyticsEnabled(boolean value) { analyticsEnabled = value; return this; }

        public Builder setNotificationCustomizationOptions(NotificationCustomizationOptions value) { notificationCustomizationOptions = value; return this; }

        public Builder setUrlHandler(UrlHandler value) { urlHandler = value; return this; }

        /**
         * The context is ignored and no setting is checked, where the SDK's builder rejects a
         * config whose required values, such as the application id or access token, are missing.
         */
        public MarketingCloudConfig build(Context context) {
            return new MarketingCloudConfig(this);
        }
    }
}
