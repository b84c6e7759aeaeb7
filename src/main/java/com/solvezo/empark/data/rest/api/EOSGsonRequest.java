/*
 * Volley request that parses JSON through GsonRequest and adds token-refresh retries. When
 * EOSLegacyObjectRequestUtil judges a failure to need a token refresh, the request goes to
 * EOSRestApi.refresh instead of reporting the error, up to maxNumberOfRetries times. Each send
 * builds headers from the client token, the user agent and the stored auth data, preferring a
 * bearer access token over the user session token. Every response passes its X-SERVER-NOW header
 * to local storage before the body is parsed. Caching is off and each request gets its own
 * EOSRetryPolicy.
 */
package com.solvezo.empark.data.rest.api;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.solvezo.empark.TelparkApplication;
import com.solvezo.empark.data.api.common.ApiHeaderKey;
import com.solvezo.empark.data.api.common.ApiHeaderValue;
import com.solvezo.empark.data.api.common.UserAgentBuilder;
import com.solvezo.empark.data.rest.EOSRestApi;
import com.google.gson.Gson;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import unnamed.ClientTokenProvider;
import unnamed.DateProvider;
import unnamed.LogcatLogger;
import unnamed.PreferenceStores;
/**
 * Extends GsonRequest such that we can carry on with the behavior proposed
 * with token refreshing. Any request that fails because it needs a token
 * refresh is first refreshed, and then retried.
 */
public class EOSGsonRequest<T> extends GsonRequest {
    private static final String TAG = "EOSGsonRequest";

    /**
     * Ceiling on token-refresh retries, 1 by default; setNumberOfRetries changes it.
     */
    private int maxNumberOfRetries;
    private Priority priority;
    /**
     * Number of refreshes already started for this request, compared with maxNumberOfRetries in
     * hasRequestReachedTTL.
     */
    private int retriedTimes;
    /**
     * Set only by the constructor that takes the flag; false for all other constructors.
     */
    private boolean isIdempotent;

    @Inject
    PreferenceStores preferences;

    /**
     * Shared setup reached by every constructor: injects preferences (needed by getHeaders and
     * storeServerDate), disables Volley's response cache, and resets the retry counters and
     * priority.
     */
    private void init() {
        TelparkApplication.appComponent().inject((EOSGsonRequest<Object>) this);
        setShouldCache(false);
        maxNumberOfRetries = 1;
        retriedTimes = 0;
        priority = Priority.NORMAL;
    }

    public EOSGsonRequest(int method, String url, Class clazz,
                          Map<String, String> headers,
                          Response.Listener listener, Response.ErrorListener errorListener) {
        // Volley's own retry policy is a new EOSRetryPolicy per request; token-refresh counting is
        // kept separately in retriedTimes.
        super(method, url, clazz, headers, new EOSRetryPolicy(), listener, errorListener);
        init();
    }

    public EOSGsonRequest(int method, String url, Class clazz,
                          Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, clazz, new EOSRetryPolicy(), listener, errorListener);
        init();
    }

    public EOSGsonRequest(int method, String url, Class clazz, String tag,
                          Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, clazz, tag, new EOSRetryPolicy(), listener, errorListener);
        init();
    }

    public EOSGsonRequest(int method, String url, Class clazz, Response.Listener listener, Response.ErrorListener errorListener, Gson gson) {
        super(method, url, clazz, new EOSRetryPolicy(), listener, errorListener, gson);
        init();
    }

    public EOSGsonRequest(int method, String url, Class clazz, Response.Listener listener, Response.ErrorListener errorListener, Priority priority) {
        this(method, url, clazz, listener, errorListener);
        TelparkApplication.appComponent().inject((EOSGsonRequest<Object>) EOSGsonRequest.this);
        // Overrides the NORMAL default that init set during the chained constructor.
        this.priority = priority;
    }

    @Override
    public Priority getPriority() {
        return priority;
    }

    /**
     * If the error needs a token refresh and the request has not reached its TTL, the token
     * is refreshed and the request retried; otherwise the error is delivered by the super class.
     */
    @Override
    public void deliverError(VolleyError error) {
        // The decision uses both the URL and the error.
        boolean needsRefreshToken = EOSLegacyObjectRequestUtil.needsRefreshToken(getUrl(), error);
        // With the defaults (max 1, retried 0), the first refresh-type failure goes to refresh and
        // the count becomes 1. A second such failure reaches the ceiling and is delivered to the
        // error listener.
        if (needsRefreshToken && !hasRequestReachedTTL()) {
            Log.d("telpark", "Retrying again");
            // refresh receives the count before it is incremented, so the first retry passes 0;
            // the error listener is not called on this path.
            EOSRestApi.getInstance().refresh(this, retriedTimes);
            incrementRetriedTimes();
        } else {
            if (needsRefreshToken && hasRequestReachedTTL()) {
                Log.e(TAG, "needs token refresh and the retried times are at least the max number of retries...");
            }
            // Errors that do not need a refresh go straight to the listener, whatever the retry
            // count.
            super.deliverError(error);
        }
    }


    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Built fresh on each call, so tokens stored by a refresh are picked up on the next send.
        Map<String, String> headers = new HashMap<>();
        headers.put(ApiHeaderKey.X_EOS_CLIENT_TOKEN.getValue(), ClientTokenProvider.getClientToken());

        // The user-agent header is omitted when the builder returns an empty string.
        if (!UserAgentBuilder.build().isEmpty()) {
            headers.put(ApiHeaderKey.USER_AGENT.getValue(), UserAgentBuilder.build());
        }

        // Without auth data, only the client token and user agent are sent.
        if (preferences.getSessionPreferences().getAuthData() != null) {
            String accessToken = preferences.getSessionPreferences().getAuthData().getAccessToken();
            // A non-null access token wins and yields a bearer Authorization header. The session
            // token is used only when the access token is null. With both null, no user credential
            // header is added.
            if (accessToken != null) {
                // The BEARER value is a format pattern that receives the access token.
                headers.put(ApiHeaderKey.AUTHORIZATION.getValue(), String.format(ApiHeaderValue.BEARER.getValue(), accessToken));
                headers.remove(ApiHeaderKey.X_EOS_USER_TOKEN.getValue());
            } else {
                String userSessionToken = preferences.getSessionPreferences().getAuthData().getUserSessionToken();
                if (userSessionToken != null) {
                    headers.put(ApiHeaderKey.X_EOS_USER_TOKEN.getValue(), userSessionToken);
                    headers.remove(ApiHeaderKey.AUTHORIZATION.getValue());
                }
            }
        }
        return headers;
    }

    public int getMaxNumberOfRetries() {
        return maxNumberOfRetries;
    }

    public int getRetriesTimes() {
        return retriedTimes;
    }

    /**
     * Sets the ceiling that hasRequestReachedTTL compares against. A value of 0 makes every
     * refresh-type error go straight to the listener, since 0 >= 0.
     */
    public void setNumberOfRetries(int maxNumberOfRetries) {
        this.maxNumberOfRetries = maxNumberOfRetries;
    }

    /**
     * For example, with max 1 and one refresh done, 1 >= 1 gives true, so no further refresh is
     * attempted.
     */
    public boolean hasRequestReachedTTL() {
        return retriedTimes >= maxNumberOfRetries;
    }

    public void incrementRetriedTimes() {
        retriedTimes++;
    }

    public boolean isIdempotent() {
        return isIdempotent;
    }

    /**
     * Chains to the tag constructor, so init has already run before the flag is stored.
     */
    public EOSGsonRequest(int method, String url, Class clazz, String tag, boolean isIdempotent, Response.Listener listener, Response.ErrorListener errorListener) {
        this(method, url, clazz, tag, listener, errorListener);
        TelparkApplication.appComponent().inject((EOSGsonRequest<Object>) EOSGsonRequest.this);
        this.isIdempotent = isIdempotent;
    }

    /**
     * A missing or empty header is only logged, and a date that DateProvider cannot parse (null)
     * is skipped. A parsed date is passed to local storage's isExpired.
     */
    private void storeServerDate(String date) {
        if (date != null && date.length() != 0) {
            Date d = DateProvider.INSTANCE.parse(date);
            if (d != null) {
                preferences.getLocalStorage().isExpired(d);
            }
        } else
            Log.e("telpark", "No X-SERVER-NOW detected on request headers");
    }

    @Override
    protected Response parseNetworkResponse(NetworkResponse response) {
        LogcatLogger.debug(TAG, "requested: " + getUrl());
        Map<String, String> headers = response.headers;
        String dateString = null;
        // A null headers map leaves the date null, so it is treated as missing and only logged.
        if (headers != null) {
            dateString = headers.get("X-SERVER-NOW");
        }
        storeServerDate(dateString);
        // Server-date handling runs before, and regardless of, Gson parsing of the body.
        return super.parseNetworkResponse(response);
    }
}
