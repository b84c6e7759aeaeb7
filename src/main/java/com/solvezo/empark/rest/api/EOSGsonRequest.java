/*
 * Sends a Gson-based API request with the client token and, when an account is signed in, the user
 * session token as headers, and records the server clock from the X-SERVER-NOW response header
 * before parsing. Errors pass through deliverError, which counts attempts. For authentication
 * failures on non-login URLs, it hands the request to EOSContentManager.refreshToken instead of
 * reporting the error, until retriedTimes reaches maxNumberOfRetries. Constructors share init for
 * defaults; the overloads taking a priority or an idempotent flag set it after init so it is not
 * reset.
 */
package com.solvezo.empark.rest.api;

import android.util.Log;

import com.solvezo.empark.rest.EOSContentManager;
import com.solvezo.empark.rest.EOSRestConstants;
import com.solvezo.empark.utils.DateParser;
import com.solvezo.empark.utils.Utils;
import com.google.gson.Gson;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import libs.com.android.volley.toolbox.d;

import unnamed.AccountManager;
import unnamed.ApiError;
import unnamed.ApiRequest;
import unnamed.ApiResponse;
import unnamed.AppLogger;
import unnamed.AuthFailureError;
import unnamed.NetworkError;
import unnamed.NetworkResponse;

public class EOSGsonRequest<T> extends d {
    private static final String TAG = "EOSGsonRequest";

    public int getMaxNumberOfRetries() {
        return maxNumberOfRetries;
    }

    /**
     * Defaults to 3 in init and is compared with retriedTimes, which counts calls to deliverError.
     */
    private int maxNumberOfRetries;
    private int retriedTimes;
    private boolean isIdempotent;
    private ApiRequest.Priority priority;


    public EOSGsonRequest(
            int method,
            String url,
            Class clazz,
            ApiResponse.Listener<T> listener,
            ApiResponse.ErrorListener errorListener) {
        // Each request starts with a fresh EOSRetryPolicy, which allows zero retries of its own.
        super(method, url, clazz, new EOSRetryPolicy(), listener, errorListener);
        init();
    }

    public EOSGsonRequest(
            int method,
            String url,
            Class clazz,
            ApiResponse.Listener<T> listener,
            ApiResponse.ErrorListener errorListener,
            ApiRequest.Priority priority) {
        this(method, url, clazz, listener, errorListener);
        // Set after this(...) because init inside it resets priority to NORMAL.
        this.priority = priority;
    }

    public EOSGsonRequest(
            int method,
            String url,
            Class clazz,
            ApiResponse.Listener<T> listener,
            ApiResponse.ErrorListener errorListener,
            Gson mGson) {
        super(method, url, clazz, new EOSRetryPolicy(), listener, errorListener, mGson);
        init();
    }


    public EOSGsonRequest(
            int method,
            String url,
            Class clazz,
            String body,
            ApiResponse.Listener<T> listener,
            ApiResponse.ErrorListener errorListener) {
        super(method, url, clazz, body, new EOSRetryPolicy(), listener, errorListener);
        init();
    }

    public EOSGsonRequest(
            int method,
            String url,
            Class clazz,
            String body,
            boolean isIdempotent,
            ApiResponse.Listener<T> listener,
            ApiResponse.ErrorListener errorListener) {
        this(method, url, clazz, body, listener, errorListener);
        // isIdempotent stays false for every constructor except this one.
        this.isIdempotent = isIdempotent;
    }

    private void init() {
        this.setShouldCache(false);
        maxNumberOfRetries = 3;
        retriedTimes = 0;
        priority = ApiRequest.Priority.NORMAL;
    }

    /**
     * Takes effect at the next deliverError; a value of 0 makes the first error count as reaching
     * the limit.
     */
    public void setNumberOfRetries(int numberOfRetries) {
        maxNumberOfRetries = numberOfRetries;
    }

    public boolean isIdempotent() {
        return isIdempotent;
    }

    @Override
    public ApiRequest.Priority getPriority() {
        return priority;
    }

    @Override
    protected ApiResponse parseNetworkResponse(NetworkResponse response) {
        AppLogger.log(TAG, "requested: " + getUrl());

        // The server date is stored before the body is handed to the parent parser, so it is
        // recorded even if parsing then fails.
        String response_date = null;
        if (response.headers != null) {
            response_date = response.headers.get("X-SERVER-NOW");
        }

        storeServerDate(response_date);

        return super.parseNetworkResponse(response);
    }


    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Builds a new map on each call; the user token is added only while AccountManager holds
        // an account.
        final Map<String, String> params = new HashMap<String, String>();
        params.put("X-EOS-CLIENT-TOKEN", Utils.getClientToken());
        if (AccountManager.getInstance().getAccount() != null) {
            params.put("X-EOS-USER-TOKEN", AccountManager.getInstance().getAccount().getUserSessionToken());
        }

        return params;
    }

    private void storeServerDate(String response_date) {
        // A missing header only logs; an unparseable value, for which the parser returns null,
        // leaves the previously stored server date unchanged.
        if (response_date == null || response_date.length() == 0) {
            Log.e("meterapp", "No X-SERVER-NOW detected on request headers");
        } else {
            Date date = DateParser.getInstance().parse(response_date);

            if (date != null) {
                AccountManager.getInstance().setServerDate(date);
            }
        }
    }

    @Override
    public void deliverError(ApiError error) {
        // Counted before the limit check: with the default of 3, the first and second
        // authentication failures trigger a refresh (1 and 2 are below 3), and the third is
        // delivered to listeners.
        incrementRetriedTimes();
        AppLogger.log(TAG, "deliveryError: contains login - " + getUrl());
        AppLogger.log(TAG, "deliveryError: getLocalizedMessage - " + error.getLocalizedMessage());
        AppLogger.log(TAG, "deliveryError: logginhammer1 ");
        boolean refreshToken = needsRefreshToken(error);
        if (refreshToken && !hasRequestReachedTTL()) {
            Log.d("meterapp", "Retrying again");
            EOSContentManager.getInstance().refreshToken(this, 1);
        } else {
            if (refreshToken && hasRequestReachedTTL()) {
                Log.e(TAG, "needs token refresh and the retried times are at least the max number of retries...");
            }
            // Non-authentication errors, and authentication errors past the limit, reach the error
            // listener.
            super.deliverError(error);
        }
    }

    private boolean needsRefreshToken(ApiError error) {
        boolean refreshToken = false;
        // Login URLs never trigger a refresh, so a failed login is reported straight away instead
        // of being retried.
        boolean containsLogin = getUrl().contains(EOSRestConstants.LOGIN);

        if (!containsLogin && error instanceof NetworkError) {
            if (error.getLocalizedMessage() != null) {
                // Exact message matches; these are the same texts EOSRestApiErrorFactory maps to a
                // wrong email or password error.
                if (error.getLocalizedMessage().equals("java.io.IOException: No authentication challenges found") ||
                        error.getLocalizedMessage().equals("java.io.IOException: Received authentication challenge is null")) {
                    refreshToken = true;
                }
            }
        }

        if (!containsLogin && error instanceof AuthFailureError) {
            refreshToken = true;
        }

        Log.e("meterapp", "needsRefreshToken: " + refreshToken);
        return refreshToken;
    }

    public void incrementRetriedTimes() {
        retriedTimes++;
    }

    public int getRetriesTimes() {
        return retriedTimes;
    }

    public boolean hasRequestReachedTTL() {
        // Uses >=, so the limit is reached once retriedTimes equals maxNumberOfRetries.
        if (retriedTimes >= maxNumberOfRetries) {
            return true;
        }

        return false;
    }
}
