/*
 * Wraps a user account authorization token as an event object; the token is fixed at construction
 * and exposed only through its getter.
 */
package com.solvezo.empark.wearable.events;

import com.solvezo.empark.data.models.EOSUserAccountAuthorizationToken;

public class UserAccountTokensEvent {

    private EOSUserAccountAuthorizationToken userTokens;

    public UserAccountTokensEvent(final EOSUserAccountAuthorizationToken userTokens) {
        this.userTokens = userTokens;
    }

    public EOSUserAccountAuthorizationToken getUserTokens() {
        return userTokens;
    }
}
