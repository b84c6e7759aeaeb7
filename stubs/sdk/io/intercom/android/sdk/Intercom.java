// Stand-in for io.intercom.android.sdk.Intercom (the Intercom support-chat SDK; no registry serves
// it): no Intercom server, so the messenger and help center open nothing and events and users are
// accepted and dropped; the message composer holds the message it was opened with, unsent. Only the
// members the app calls.
package io.intercom.android.sdk;

import android.app.Application;
import io.intercom.android.sdk.identity.Registration;
import java.util.Map;

public final class Intercom {
    private static Intercom client;
    private String composerMessage;

    private Intercom() {
    }

    public static synchronized void initialize(Application application, String apiKey, String appId) {
        if (client == null) client = new Intercom();
    }

    public static synchronized Intercom client() {
        if (client == null) throw new IllegalStateException("Intercom is not initialized");
        return client;
    }

    public void displayMessenger() {
    }

    public void displayHelpCenter() {
    }

    public void displayMessageComposer(String initialMessage) {
        composerMessage = initialMessage;
    }

    /** The message the composer was last opened with (what the user would send), or null. */
    public String getComposerMessage() {
        return composerMessage;
    }

    public void logEvent(String eventName, Map<String, ?> metaData) {
    }

    public void registerIdentifiedUser(Registration registration) {
    }

    public void reset() {
    }
}
