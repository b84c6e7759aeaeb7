// Stand-in for com.salesforce.marketingcloud.messages.iam.InAppMessage (Salesforce Marketing Cloud MobilePush SDK; no registry the build uses serves
// it): one in-app message, known by its id. Marketing Cloud servers are not reached; what is handed over is dropped. Only the members
// the app calls.
package com.salesforce.marketingcloud.messages.iam;

public final class InAppMessage {
    private final String id;

    public InAppMessage(String id) {
        this.id = id;
    }

    public String id() {
        return id;
    }
}
