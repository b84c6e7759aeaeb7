// Stand-in for com.salesforce.marketingcloud.messages.iam.InAppMessageManager (Salesforce Marketing Cloud MobilePush SDK; no registry the build uses serves
// it): in-app messages; none arrive from a server, so showMessage finds nothing to show. Marketing Cloud servers are not reached; what is handed over is dropped. Only the members
// the app calls.
package com.salesforce.marketingcloud.messages.iam;

import android.graphics.Typeface;

public final class InAppMessageManager {
    private EventListener listener;
    private Typeface typeface;

    public interface EventListener {
        boolean shouldShowMessage(InAppMessage message);

        void didShowMessage(InAppMessage message);

        void didCloseMessage(InAppMessage message);
    }

    public void setInAppMessageListener(EventListener listener) {
        this.listener = listener;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public void showMessage(String messageId) {
    }
}
