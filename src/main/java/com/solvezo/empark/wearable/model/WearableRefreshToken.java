/*
 * Describes a login state plus an optional authorization token, tagged by a fixed type string
 * returned from getType.
 */
package com.solvezo.empark.wearable.model;

import com.solvezo.empark.data.models.EOSUserAccountAuthorizationToken;

public class WearableRefreshToken {

    private static final String TYPE = "refresh_token";
    public boolean logged_in;
    public EOSUserAccountAuthorizationToken user_account_authorization_token;

    public WearableRefreshToken(boolean logged_in, EOSUserAccountAuthorizationToken user_account_authorization_token) {

        this.logged_in = logged_in;
        this.user_account_authorization_token = user_account_authorization_token;
    }

    /**
     * Sets only the logged-in flag and leaves the token null, so readers must check the token
     * before using it.
     */
    public WearableRefreshToken(boolean logged_in) {

        this.logged_in = logged_in;
        this.user_account_authorization_token = null;
    }

    public String getType() {
        return TYPE;
    }
}
