/*
 * Base for REST API classes: on construction it fills its injected preference stores and events
 * facade from the application component, then builds a Volley request queue on the application
 * context and a Gson instance. Subclasses send requests through addRequestToQueue, which sets a
 * fixed timeout and no retries. They read account or session tokens from the stored auth data, and
 * get empty strings when no auth data exists.
 */
package com.solvezo.empark.data.rest._base;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.solvezo.empark.TelparkApplication;
import com.solvezo.empark.data.api.common.factories.GsonFactory;
import com.google.gson.Gson;

import javax.inject.Inject;

import unnamed.EventsFacade;
import unnamed.PreferenceStores;
public class EOSRestBaseApi {
    protected static final String TAG = "EOSRestApi";

    /**
     * Timeout in milliseconds (30 s) applied to every request passed to addRequestToQueue.
     */
    public static final int EOS_REQUEST_TIMEOUT = 30000;

    @Inject
    protected PreferenceStores preferences;

    protected final RequestQueue requestQueue;
    protected final Gson gson;

    @Inject
    protected EventsFacade eventsFacade;

    public EOSRestBaseApi() {
        // Fills the @Inject fields; the token getters read preferences and would fail on a null
        // field without this.
        TelparkApplication.appComponent().inject(this);
        requestQueue = Volley.newRequestQueue(TelparkApplication.getInstance().getContext());
        gson = new GsonFactory().get();
    }

    protected void addRequestToQueue(Request request) {
        // No retries and no backoff
        request.setRetryPolicy(new DefaultRetryPolicy(EOS_REQUEST_TIMEOUT, 0, 0.0F));
        requestQueue.add(request);
    }

    public String getAccountToken() {
        if (isLoggedIn()) {
            return preferences.getSessionPreferences().getAuthData().getAccountToken();
        } else {
            return "";
        }
    }

    public String getUserSessionToken() {
        if (isLoggedIn()) {
            return preferences.getSessionPreferences().getAuthData().getUserSessionToken();
        } else {
            return "";
        }
    }

    /**
     * Logged in only means auth data is present; the token values inside it may still be null.
     */
    private boolean isLoggedIn() {
        return preferences.getSessionPreferences().getAuthData() != null;
    }
}
