/*
 * Holds the account, client and user session tokens read from a JSON object; all three keys are
 * required, since getString throws JSONException when one is missing. Only the session token can
 * change after construction: it can be emptied, or made to differ from the issued value.
 */
package com.solvezo.empark.data.models;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppLogger;

public class EOSUserAccountAuthorizationToken {

    private final String ACCOUNT_TOKEN_KEY = "account_token";
    private final String CLIENT_TOKEN_KEY = "client_token";
    private final String USER_SESSION_TOKEN_KEY = "user_session_token";

    private String account_token;
    private String client_token;
    private String user_session_token;

    public EOSUserAccountAuthorizationToken(JSONObject jsonObject) throws JSONException {
        account_token = jsonObject.getString(ACCOUNT_TOKEN_KEY);
        client_token = jsonObject.getString(CLIENT_TOKEN_KEY);
        user_session_token = jsonObject.getString(USER_SESSION_TOKEN_KEY);
    }

    public String getAccountToken() {
        return account_token;
    }

    public String getClientToken() {
        return client_token;
    }

    /**
     * Sets the token to the empty string rather than null, so getUserSessionToken still returns a
     * non-null value.
     */
    public void clearUserSessionToken() {
        user_session_token = "";
        AppLogger.log("mobiapp", "Cleared User session token");
    }

    /**
     * Appends "__", so the stored token no longer matches the value that was issued; each call
     * appends again.
     */
    public void invalidateUserSessionToken() {
        user_session_token += "__";
        AppLogger.log("mobiapp", "Invalidated User session token");
    }

    public String getUserSessionToken() {
        return user_session_token;
    }
}
