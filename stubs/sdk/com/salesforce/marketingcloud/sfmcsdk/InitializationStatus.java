// Stand-in for com.salesforce.marketingcloud.sfmcsdk.InitializationStatus (Salesforce Marketing Cloud MobilePush SDK; no registry the build uses serves
// it): the outcome of SFMCSdk.configure (1 success, -1 failure). Marketing Cloud servers are not reached; what is handed over is dropped. Only the members
// the app calls.
package com.salesforce.marketingcloud.sfmcsdk;

public final class InitializationStatus {
    public static final int SUCCESS = 1;
    public static final int FAILURE = -1;
    private final int status;

    public InitializationStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return "InitializationStatus(status=" + status + ")";
    }
}
