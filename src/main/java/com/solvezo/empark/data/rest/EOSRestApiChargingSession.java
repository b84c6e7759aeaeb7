/*
 * Builds and queues Volley requests for charging sessions: details, status, history, start and
 * stop. Each method fills a URL template from EOSRestConstants through nw0.v, using either a
 * session uuid or the account token. It then pairs a success callback, which passes the parsed
 * body to the caller's listener with a null second argument, with an error listener from
 * EOSRestApiErrorFactory.wrap. The resulting EOSGsonRequest goes to addRequestToQueue from
 * EOSRestBaseApi. No method returns a result; everything arrives through the listener. A shared
 * instance is reached through Companion.getInstance.
 */
package com.solvezo.empark.data.rest;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.solvezo.empark.data.models.charging_session.EOSChargingSession;
import com.solvezo.empark.data.models.charging_session.EOSChargingSessionDetails;
import com.solvezo.empark.data.models.charging_session.EOSChargingSessionsHistory;
import com.solvezo.empark.data.rest._base.EOSRestBaseApi;
import com.solvezo.empark.data.rest.api.EOSGsonRequest;
import com.solvezo.empark.data.rest.api.EOSRestApiErrorFactory;
import com.solvezo.empark.data.rest.api.listeners.EOSBooleanListener;
import com.solvezo.empark.data.rest.api.listeners.EOSChargingSessionDetailsListener;
import com.solvezo.empark.data.rest.api.listeners.EOSChargingSessionListener;
import com.solvezo.empark.data.rest.api.listeners.EOSChargingSessionsHistoryListener;
import com.solvezo.empark.data.rest.api.requestobjects.EOSChargingSessionsHistoryRequest;
import com.solvezo.empark.data.rest.api.requestobjects.EOSStartChargingSessionRequest;
import com.solvezo.empark.data.rest.api.requestobjects.EOSStopChargingSessionRequest;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

import unnamed.eq0;
import unnamed.fq0;
import unnamed.nw0;
import unnamed.ou0;
import unnamed.su0;

/**
 * Class containing all the REST requests concerning charging sessions.
 */
public final class EOSRestApiChargingSession extends EOSRestBaseApi implements IEOSRestApiChargingSession {

    /**
     * Private, so outside callers go through Companion.getInstance; the ou0 overload below is the
     * one the factory calls with null.
     */
    private EOSRestApiChargingSession() {
    }

    public EOSRestApiChargingSession(ou0 ou) {
        this();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(ou0 ou) {
            this();
        }

        @NotNull
        public final IEOSRestApiChargingSession getInstance() {

            // The value comes from instanceLazy, built with
            // EOSRestApiChargingSessionInstanceFactory; the cast is needed because getValue is not
            // typed to this interface.
            return (IEOSRestApiChargingSession) instanceLazy.getValue();
        }
    }

    /**
     * Declared before Companion, so static initialisation sets it first, and Companion reads it
     * only when getInstance is called.
     */
    @NotNull
    private final static eq0 instanceLazy = fq0.a(EOSRestApiChargingSessionInstanceFactory.INSTANCE);

    /**
     * Companion giving access to the lazily created singleton.
     */

    public static final Companion Companion = new Companion(null);

    /**
     * Requests the charging session details.
     *
     * @param uuid     charging session identifier
     * @param listener object that will receive results or error messages
     *
     */
    @Override
    public void getChargingSessionDetails(@NotNull String uuid,
                                          @NotNull EOSChargingSessionDetailsListener listener) {
        su0.e(uuid, "uuid");
        su0.e(listener, "listener");
        String url = EOSRestConstants.CHARGING_SESSION_DETAILS;
        su0.d(url, "EOSRestConstants.CHARGING_SESSION_DETAILS");
        // Puts uuid at the "[session_uuid]" marker of the template, so the marker text must match
        // the one used in EOSRestConstants.
        final String fullUrl = nw0.v(url, "[session_uuid]", uuid, false, 4, null);
        // Raw Class telling Gson which type to parse the body into; it must match the type that
        // successListener expects.
        final Class clazz = EOSChargingSessionDetails.class;

        Response.Listener successListener = new Response.Listener<EOSChargingSessionDetails>() {
            @Override
            public final void onResponse(EOSChargingSessionDetails data) {
                // The second argument is null on success; failures reach the caller through the
                // errorListener built from the same listener.
                listener.onResult(data, null);
            }
        };


        final Response.ErrorListener errorListener = EOSRestApiErrorFactory.wrap(listener);

        final EOSGsonRequest<EOSChargingSessionDetails> request = new EOSGsonRequest(Request.Method.GET, fullUrl, clazz, successListener, errorListener);
        // Queued through EOSRestBaseApi; the method returns at once, and the outcome comes only
        // through listener.
        addRequestToQueue(request);
    }

    /**
     * Requests the charging session status.
     *
     * @param uuid     charging session identifier
     * @param listener object that will receive results or error messages
     *
     */
    @Override
    public void getChargingSessionStatus(@NotNull String uuid,
                                         @NotNull EOSChargingSessionDetailsListener listener) {
        su0.e(uuid, "uuid");
        su0.e(listener, "listener");
        String url = EOSRestConstants.CHARGING_SESSION_STATUS;
        su0.d(url, "EOSRestConstants.CHARGING_SESSION_STATUS");
        // Same URL building as getChargingSessionDetails but with the status template, and the
        // body is parsed into the same EOSChargingSessionDetails type.
        final String fullUrl = nw0.v(url, "[session_uuid]", uuid, false, 4, null);
        final Class clazz = EOSChargingSessionDetails.class;

        Response.Listener successListener = new Response.Listener<EOSChargingSessionDetails>() {
            @Override
            public final void onResponse(EOSChargingSessionDetails data) {
                listener.onResult(data, null);
            }
        };


        final Response.ErrorListener errorListener = EOSRestApiErrorFactory.wrap(listener);

        final EOSGsonRequest<EOSChargingSessionDetails> request = new EOSGsonRequest(Request.Method.GET, fullUrl, clazz, successListener, errorListener);
        addRequestToQueue(request);
    }

    @Override
    public void getChargingSessionsHistory(@NotNull EOSChargingSessionsHistoryRequest request, @NotNull EOSChargingSessionsHistoryListener listener) {
        su0.e(request, "request");
        su0.e(listener, "listener");
        String url = EOSRestConstants.CHARGING_SESSIONS_HISTORY;
        su0.d(url, "EOSRestConstants.CHARGING_SESSIONS_HISTORY");
        // History is keyed by the account token from EOSRestBaseApi, placed at "[token]", rather
        // than by a session uuid.
        String token = getAccountToken();
        su0.d(token, "accountToken");
        // The query from request.getParams() is appended as is, so any separator such as "?" must
        // come from the template or from getParams itself.
        url = nw0.v(url, "[token]", token, false, 4, null) + request.getParams();
        final String fullUrl = url;

        final Class clazz = EOSChargingSessionsHistory.class;

        Response.Listener successListener = new Response.Listener<EOSChargingSessionsHistory>() {
            @Override
            public final void onResponse(EOSChargingSessionsHistory data) {
                listener.onResult(data, null);
            }
        };


        final Response.ErrorListener errorListener = EOSRestApiErrorFactory.wrap(listener);

        final EOSGsonRequest<EOSChargingSessionsHistory> addRequest = new EOSGsonRequest(Request.Method.GET,
                fullUrl, clazz, successListener, errorListener);
        addRequestToQueue(addRequest);
    }

    /**
     * Starts a Charging session.
     *
     * @param request  DTO containing the request parameters
     * @param listener object that will receive results or error messages
     */
    @Override
    public void startChargingSession(@NotNull EOSStartChargingSessionRequest request,
                                     @NotNull EOSChargingSessionListener listener) {
        su0.e(request, "request");
        su0.e(listener, "listener");
        // Start uses a fixed URL with no markers; everything about the session goes in the JSON
        // body.
        final String fullUrl = EOSRestConstants.CHARGING_SESSION_START;

        Response.Listener successListener = new Response.Listener<EOSChargingSession>() {
            @Override
            public final void onResponse(EOSChargingSession data) {
                listener.onResult(data, null);
            }
        };


        final Response.ErrorListener errorListener = EOSRestApiErrorFactory.wrap(listener);

        // POST whose body is the request DTO serialised with the inherited gson; the reply is
        // parsed into EOSChargingSession.
        final EOSGsonRequest<EOSChargingSession> addRequest = new EOSGsonRequest(Request.Method.POST, fullUrl,
                EOSChargingSession.class, gson.toJson(request),
                successListener, errorListener);
        addRequestToQueue(addRequest);
    }

    /**
     * Stops a Charging session.
     *
     * @param request  DTO containing the request parameters
     * @param listener object that will receive results or error messages
     */
    @Override
    public void stopChargingSession(@NotNull EOSStopChargingSessionRequest request,
                                    @NotNull String uuid, @NotNull EOSBooleanListener listener) throws AuthFailureError {
        su0.e(request, "request");
        su0.e(uuid, "uuid");
        su0.e(listener, "listener");

        String url = EOSRestConstants.CHARGING_SESSION_STOP;
        su0.d(url, "EOSRestConstants.CHARGING_SESSION_STOP");
        final String fullUrl = nw0.v(url, "[session_uuid]", uuid, false, 4, null);

        Response.Listener successListener = new Response.Listener<Boolean>() {
            @Override
            public final void onResponse(Boolean data) {
                // The listener always receives true on success, whatever Boolean value the body
                // parsed to.
                listener.onResult(true, null);
            }
        };


        final Response.ErrorListener errorListener = EOSRestApiErrorFactory.wrap(listener);

        final EOSGsonRequest<Boolean> addRequest = new EOSGsonRequest(Request.Method.POST, fullUrl, boolean.class, gson.toJson(request),
                successListener, errorListener);
        // Adds a JSON Content-Type header through the map from getHeaders, which is the Volley
        // call behind the AuthFailureError this method declares.
        Map<String, String> params = addRequest.getHeaders();
        params.put("Content-Type", "application/json");
        addRequestToQueue(addRequest);
    }

}
