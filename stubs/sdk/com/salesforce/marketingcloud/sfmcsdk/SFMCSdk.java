// Stand-in for com.salesforce.marketingcloud.sfmcsdk.SFMCSdk (Salesforce Marketing Cloud MobilePush SDK; no registry the build uses serves
// it): the SDK entry: configure, then requestSdk hands out the one instance with its push module and identity. Marketing Cloud servers are not reached; pushes are shown by its push module. Only the members
// the app calls.
package com.salesforce.marketingcloud.sfmcsdk;

import android.content.Context;
import com.salesforce.marketingcloud.MarketingCloudSdk;
import com.salesforce.marketingcloud.messages.iam.InAppMessageManager;
import com.salesforce.marketingcloud.messages.push.PushMessageManager;

public final class SFMCSdk {
    private static final SFMCSdk instance = new SFMCSdk();
    private final PushModuleInterface push = new PushModuleInterface();
    private final Identity identity = new Identity();

    private SFMCSdk() {
    }

    public interface InitializationListener {
        void onInitialized(InitializationStatus status);
    }

    public interface SFMCSdkReadyListener {
        void ready(SFMCSdk sdk);
    }

    public interface PushModuleReadyListener {
        void ready(PushModuleInterface mp);
    }

    /** Succeeds when a push module config is given; the listener is called at once. */
    public static void configure(Context context, SFMCSdkModuleConfig config, InitializationListener listener) {
        boolean ok = config.getPushModuleConfig() != null;
        if (ok) instance.push.pushMessageManager.configure(context, config.getPushModuleConfig());
        MarketingCloudSdk.setReady(ok);
        if (listener != null) listener.onInitialized(new InitializationStatus(ok ? InitializationStatus.SUCCESS : InitializationStatus.FAILURE));
    }

    public static void requestSdk(SFMCSdkReadyListener listener) {
        listener.ready(instance);
    }

    /** Hands over the push module once it is ready; before configure nothing is called. */
    public void mp(PushModuleReadyListener listener) {
        if (MarketingCloudSdk.isReady()) listener.ready(push);
    }

    public Identity getIdentity() {
        return identity;
    }

    public static final class PushModuleInterface {
        private final PushMessageManager pushMessageManager = new PushMessageManager();
        private final InAppMessageManager inAppMessageManager = new InAppMessageManager();

        public PushMessageManager getPushMessageManager() {
            return pushMessageManager;
        }

        public InAppMessageManager getInAppMessageManager() {
            return inAppMessageManager;
        }
    }

    /** The contact the device belongs to. */
    public static final class Identity {
        private String profileId;

        public void setProfileId(String profileId) {
            this.profileId = profileId;
        }

        public String getProfileId() {
            return profileId;
        }
    }
}
