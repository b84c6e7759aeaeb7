// Stand-in for io.intercom.android.sdk.identity.Registration (the Intercom support-chat SDK; no
// registry serves it): the identity of a signed-in user. Only the members the app calls.
package io.intercom.android.sdk.identity;

public final class Registration {
    private String userId;

    public static Registration create() {
        return new Registration();
    }

    public Registration withUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public String getUserId() {
        return userId;
    }
}
