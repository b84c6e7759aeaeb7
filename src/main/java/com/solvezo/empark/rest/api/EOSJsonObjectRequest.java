/*
 * Sends a JSON object request that, like EOSGsonRequest, carries client and user tokens, stores
 * the X-SERVER-NOW server date and asks EOSContentManager for a token refresh on authentication
 * failures until the retry limit. The constructor taking modifiedSince and randomNumber also makes
 * it a conditional request. It sends If-Modified-Since, turns a not-modified response into a
 * NotModifiedError, and otherwise saves the response's Last-Modified value in AccountManager under
 * randomNumber. Body bytes are decoded as UTF-8 and parsed into a JSONObject, and failures become
 * ParseError results.
 */
package com.solvezo.empark.rest.api;

import android.util.Log;

import com.solvezo.empark.rest.EOSContentManager;
import com.solvezo.empark.rest.EOSRestConstants;
import com.solvezo.empark.utils.DateParser;
import com.solvezo.empark.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import libs.com.android.volley.toolbox.HttpHeaderParser;
import libs.com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AccountManager;
import unnamed.ApiError;
import unnamed.ApiRequest;
import unnamed.ApiResponse;
import unnamed.AuthFailureError;
import unnamed.NetworkError;
import unnamed.NetworkResponse;
import unnamed.NotModifiedError;
import unnamed.ParseError;

public class EOSJsonObjectRequest<T> extends JsonObjectRequest {
    private int maxNumberOfRetries;
    private int retriedTimes;
    private boolean isIdempotent;
    private boolean handlesNotModified;
    /**
     * Key under which AccountManager keeps this request's Last-Modified value.
     */
    private int randomNumber;
    private String modifiedSince;

    public int getMaxNumberOfRetries() {
        return maxNumberOfRetries;
    }

    private ApiRequest.Priority priority;

    public EOSJsonObjectRequest(
            int method,
            String url,
            JSONObject jsonRequest,
            ApiResponse.Listener<JSONObject> listener,
            ApiResponse.ErrorListener errorListener,
            String modifiedSince,
            int randomNumber) {
        super(method, url, jsonRequest, listener, errorListener);
        // Clears the stored value for this key first; a not-modified reply stores nothing, so the
        // entry then stays empty.
        AccountManager.getInstance().setLastModified(randomNumber, "");
        this.modifiedSince = modifiedSince;
        this.handlesNotModified = true;
        this.randomNumber = randomNumber;
        // init runs after modifiedSince is assigned and only replaces null with "", so the given
        // value survives.
        init();
    }

    public EOSJsonObjectRequest(
            int method,
            String url,
            JSONObject jsonRequest,
            ApiResponse.Listener<JSONObject> listener,
            ApiResponse.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
        init();
    }

    public EOSJsonObjectRequest(String url, JSONObject jsonRequest, ApiResponse.Listener<JSONObject> listener, ApiResponse.ErrorListener errorListener) {
        super(url, jsonRequest, listener, errorListener);
        init();
    }

    private void init() {
        this.setShouldCache(false);
        maxNumberOfRetries = 3;
        retriedTimes = 0;
        priority = ApiRequest.Priority.NORMAL;
        // The other constructors leave modifiedSince null, so it becomes "" and no
        // If-Modified-Since header is sent.
        if (modifiedSince == null) {
            modifiedSince = "";
        }
    }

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
    protected ApiResponse<JSONObject> parseNetworkResponse(NetworkResponse response) {
        // Only the conditional constructor sets this flag; the others skip both the not-modified
        // check and Last-Modified storage.
        if (this.handlesNotModified) {
            if (response.notModified) {
                // Returns before the body or the X-SERVER-NOW header is read, so a not-modified
                // reply never updates the server date.
                return ApiResponse.error(new NotModifiedError(response));
            } else {
                String last_modified = null;
                if (response.headers != null) {
                    // A reply without Last-Modified stores null under randomNumber, replacing the
                    // "" set in the constructor.
                    last_modified = response.headers.get("Last-Modified");
                } else {
                    last_modified = null;
                }
                storeServerLastModified(last_modified);
            }
        }
        ApiResponse<JSONObject> json;
        try {

            String response_date = null;
            if (response.headers != null) {
                response_date = response.headers.get("X-SERVER-NOW");
            } else {
                response_date = null;
            }

            // Stored ahead of JSON parsing, so the server date is kept even when the body turns
            // out to be malformed.
            storeServerDate(response_date);
            String jsonString = new String(response.data, "UTF-8");
            // Cache headers are still parsed into the response, although setShouldCache(false) in
            // init turns caching off for this request.
            json = ApiResponse.success(new JSONObject(jsonString), HttpHeaderParser.parseCacheHeaders(response));
        } catch (JSONException e) {
            e.printStackTrace();
            // Malformed JSON becomes an error result carrying a ParseError.
            json = ApiResponse.error(new ParseError(e));
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
            json = ApiResponse.error(new ParseError(ex));
        }

        return json;
    }


    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        final Map<String, String> params = new HashMap<String, String>();
        params.put("X-EOS-CLIENT-TOKEN", Utils.getClientToken());
        if (AccountManager.getInstance().getAccount() != null) {
            params.put("X-EOS-USER-TOKEN", AccountManager.getInstance().getAccount().getUserSessionToken());
        }
        // Sent only when a non-empty date was given.
        if (modifiedSince != null && !modifiedSince.isEmpty()) {
            params.put("If-Modified-Since", modifiedSince);
        }

        return params;
    }


    private void storeServerDate(String response_date) {
        if (response_date == null || response_date.length() == 0) {
            Log.e("meterapp", "No X-SERVER-NOW detected on request headers");
        } else {
            Date date = DateParser.getInstance().parse(response_date);
            if (date != null) {
                AccountManager.getInstance().setServerDate(date);
            }
        }
    }

    private void storeServerLastModified(String last_modified) {
        AccountManager.getInstance().setLastModified(randomNumber, last_modified);
    }

    @Override
    public void deliverError(ApiError error) {
        // Same counting as EOSGsonRequest: with the default limit of 3, two refreshes are
        // requested, and the third authentication failure is delivered.
        incrementRetriedTimes();

        boolean refreshToken = needsRefreshToken(error);
        if (refreshToken && !hasRequestReachedTTL()) {
            Log.d("meterapp", "Retrying again");
            // trigger token generation
            EOSContentManager.getInstance().refreshToken(this, 1);
        } else {
            if (refreshToken && hasRequestReachedTTL()) {
                Log.e("meterapp", "needs token refresh and the retried times are at least the max number of retries...");
            }
            super.deliverError(error);
        }
    }

    private boolean needsRefreshToken(ApiError error) {
        boolean refreshToken = false;
        // Login calls are excluded, so bad credentials are reported instead of starting a token
        // refresh.
        boolean containsLogin = getUrl().contains(EOSRestConstants.LOGIN);

        if (!containsLogin && error instanceof NetworkError) {
            if (error.getLocalizedMessage() != null) {
                // Only these two exact messages count; any other NetworkError is passed on.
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
        // Reached when retriedTimes equals or exceeds the limit, for example 3 of 3.
        if (retriedTimes >= maxNumberOfRetries) {
            return true;
        }


        return false;
    }
}
