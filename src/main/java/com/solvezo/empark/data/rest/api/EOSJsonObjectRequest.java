/*
 * Volley JSON-object request with the same token-refresh retries and auth-header rules as
 * EOSGsonRequest, plus conditional fetching. The IF_MODIFIED header is sent when modifiedSince is
 * non-empty. When handlesNotModified is set, a not-modified response becomes a NotModifiedError,
 * while any other response passes its Last-Modified header to local storage. Each parsed response
 * then reports its X-SERVER-NOW date and decodes the body as UTF-8 into a JSONObject; malformed
 * JSON becomes a ParseError.
 */
package com.solvezo.empark.data.rest.api;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.solvezo.empark.TelparkApplication;
import com.solvezo.empark.data.api.common.ApiHeaderKey;
import com.solvezo.empark.data.api.common.ApiHeaderValue;
import com.solvezo.empark.data.api.common.UserAgentBuilder;
import com.solvezo.empark.data.rest.EOSRestApi;
import com.solvezo.empark.data.rest.api.errors.NotModifiedError;

import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ClientTokenProvider;
import unnamed.DateProvider;
import unnamed.PreferenceStores;
public class EOSJsonObjectRequest<T> extends JsonObjectRequest {
    private int maxNumberOfRetries;
    private int retriedTimes;
    private boolean isIdempotent;
    /**
     * When true, parseNetworkResponse checks for not-modified responses and records Last-Modified;
     * false by default.
     */
    private boolean handlesNotModified;
    /**
     * Value for the IF_MODIFIED header; init turns null into an empty string, which suppresses the
     * header.
     */
    private String modifiedSince;
    /**
     * Key passed to local storage's isResponseFresh together with the Last-Modified value.
     */
    private int randomNumber;
    private Priority priority;
    @Inject
    PreferenceStores preferences;

    /**
     * Setup run by the constructor: injects preferences, turns off Volley's cache, allows one
     * token-refresh retry and sets NORMAL priority.
     */
    private void init() {
        TelparkApplication.appComponent().inject((EOSJsonObjectRequest<Object>) this);
        setShouldCache(false);
        maxNumberOfRetries = 1;
        retriedTimes = 0;
        priority = Priority.NORMAL;
        // Normalised so that getHeaders can treat an empty string as meaning no header.
        if (modifiedSince == null) modifiedSince = "";
    }

    public EOSJsonObjectRequest(int method, String url, JSONObject jsonRequest,
                                Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
        init();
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
        boolean needsRefreshToken = EOSLegacyObjectRequestUtil.needsRefreshToken(getUrl(), error);
        // With the default max of 1, the first refresh-type failure calls refresh with 0 and
        // raises the count to 1; the next such failure is delivered.
        if (needsRefreshToken && !hasRequestReachedTTL()) {
            Log.d("telpark", "Retrying again");
            EOSRestApi.getInstance().refresh(this, retriedTimes);
            incrementRetriedTimes();
        } else {
            if (needsRefreshToken && hasRequestReachedTTL())
                Log.e("telpark", "needs token refresh and the retried times are at least the max number of retries...");
            // Errors that need no refresh, and refresh errors past the ceiling, go through the
            // super class's delivery.
            super.deliverError(error);
        }
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Rebuilt on every send, so the latest stored tokens are used after a refresh.
        Map<String, String> headers = new HashMap<String, String>();
        headers.put(ApiHeaderKey.X_EOS_CLIENT_TOKEN.getValue(), ClientTokenProvider.getClientToken());
        if (!UserAgentBuilder.build().isEmpty()) {
            headers.put(ApiHeaderKey.USER_AGENT.getValue(), UserAgentBuilder.build());
        }

        if (preferences.getSessionPreferences().getAuthData() != null) {
            String accessToken = preferences.getSessionPreferences().getAuthData().getAccessToken();
            // A non-null access token gives a bearer Authorization header. Otherwise a non-null
            // session token goes in the user-token header. With neither, only the client token and
            // user agent are sent, plus IF_MODIFIED if set.
            if (accessToken != null) {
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
        // Added after the auth headers, and only for a non-empty value.
        if (modifiedSince != null && !modifiedSince.isEmpty()) {
            headers.put(ApiHeaderKey.IF_MODIFIED.getValue(), modifiedSince);
        }

        return headers;
    }

    /**
     * For example, with max 1: 0 retries gives false and 1 retry gives true.
     */
    public boolean hasRequestReachedTTL() {
        return retriedTimes >= maxNumberOfRetries;
    }

    public void incrementRetriedTimes() {
        retriedTimes++;
    }

    private void storeServerDate(String date) {
        if (date != null && date.length() != 0) {
            Date d = DateProvider.INSTANCE.parse(date);
            if (d != null) {
                preferences.getLocalStorage().isExpired(d);
            }
        } else
            Log.e("telpark",  "No X-SERVER-NOW detected on request headers");
    }

    /**
     * Passes the Last-Modified value, null if the header is absent, together with randomNumber to
     * local storage.
     */
    private void storeServerLastModified(String date) {
            preferences.getLocalStorage().isResponseFresh(randomNumber, date);
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        if (handlesNotModified) {
            // A not-modified response short-circuits: no server date is stored, the body is not
            // parsed, and the error path receives a NotModifiedError.
            if (response.notModified) {
                return Response.error(new NotModifiedError(response));
            } else {
                Map<String, String> headers = response.headers;
                String dateString = null;
                if (headers != null) {
                    // A missing headers map leaves dateString null, which still goes to
                    // storeServerLastModified.
                    dateString = headers.get("Last-Modified");
                }
                storeServerLastModified(dateString);
            }
        }
        try {
            // The server date is recorded even if the body turns out not to be valid JSON.
            Map<String, String> headers = response.headers;
            String dateString = null;
            if (headers != null) {
                dateString = headers.get("X-SERVER-NOW");
            }
            storeServerDate(dateString);
            // The body bytes are decoded as UTF-8 whatever charset the response headers declare.
            String jsonString = new String(response.data, StandardCharsets.UTF_8);
            return Response.success(new JSONObject(jsonString), HttpHeaderParser.parseCacheHeaders(response));
        } catch (JSONException e) {
            e.printStackTrace();
            // Malformed JSON reaches deliverError as a ParseError and goes through the same
            // refresh check as any other error.
            return Response.error(new ParseError(e));
        }
    }
}
