/*
 * A thin wrapper over AccountManager and EOSContentManager that ProviderService uses to check
 * login state, read the stored authorization token and log in again.
 */
package com.solvezo.empark.wearable;

import com.solvezo.empark.data.models.EOSUserAccountAuthorizationToken;
import com.solvezo.empark.rest.EOSContentManager;
import com.solvezo.empark.data.rest.api.listeners.EOSLoginListener;

import unnamed.AccountManager;

public class TelparkAppManager {

    public boolean userIsLoggedIn() {
        return AccountManager.getInstance().isLoggedIn();
    }

    /**
     * Logs in again with the stored username and the password stored for it. The outcome arrives
     * only through the listener, and ProviderService reads getUserAccountAuthorizationToken from
     * that success callback.
     */
    public void refreshToken(EOSLoginListener eosLoginListener) {
        String username = AccountManager.getInstance().getUsername();
        String password = AccountManager.getInstance().getPassword(username);
        EOSContentManager.getInstance().login(username, password, eosLoginListener);
    }

    public EOSUserAccountAuthorizationToken getUserAccountAuthorizationToken() {
        return AccountManager.getInstance().getUserAccountAuthorizationToken();
    }
}
