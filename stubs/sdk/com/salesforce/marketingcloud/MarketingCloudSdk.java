// Stand-in for com.salesforce.marketingcloud.MarketingCloudSdk (Salesforce Marketing Cloud MobilePush SDK; no registry the build uses serves
// it): the log settings and the ready state of the push module. Marketing Cloud servers are not reached; what is handed over is dropped. Only the members
// the app calls.
package com.salesforce.marketingcloud;

public final class MarketingCloudSdk {
    private static volatile boolean ready;
    private static int logLevel = android.util.Log.WARN;
    private static MCLogListener logListener;

    private MarketingCloudSdk() {
    }

    /** True once SFMCSdk.configure has run with a push module config. */
    public static boolean isReady() {
        return ready;
    }

    public static void setReady(boolean value) {
        ready = value;
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static void setLogListener(MCLogListener listener) {
        logListener = listener;
    }

    static void log(int level, String message) {
        if (logListener != null && level >= logLevel) logListener.out(level, "~!MarketingCloudSdk", message, null);
    }
}
