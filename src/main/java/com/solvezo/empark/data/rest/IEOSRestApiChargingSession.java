/*
 * Declares the charging-session calls for history, details, start, status and stop. Each one
 * reports its result through a typed listener rather than a return value.
 */
package com.solvezo.empark.data.rest;

import com.android.volley.AuthFailureError;
import com.solvezo.empark.data.rest.api.listeners.EOSBooleanListener;
import com.solvezo.empark.data.rest.api.listeners.EOSChargingSessionDetailsListener;
import com.solvezo.empark.data.rest.api.listeners.EOSChargingSessionListener;
import com.solvezo.empark.data.rest.api.listeners.EOSChargingSessionsHistoryListener;
import com.solvezo.empark.data.rest.api.requestobjects.EOSChargingSessionsHistoryRequest;
import com.solvezo.empark.data.rest.api.requestobjects.EOSStartChargingSessionRequest;
import com.solvezo.empark.data.rest.api.requestobjects.EOSStopChargingSessionRequest;

import org.jetbrains.annotations.NotNull;

public interface IEOSRestApiChargingSession {
    void getChargingSessionsHistory(
            @NotNull EOSChargingSessionsHistoryRequest request,
            @NotNull EOSChargingSessionsHistoryListener listener);

    void getChargingSessionDetails(
            @NotNull String chargingSessionId,
            @NotNull EOSChargingSessionDetailsListener listener);

    void startChargingSession(
            @NotNull EOSStartChargingSessionRequest request,
            @NotNull EOSChargingSessionListener listener);

    /**
     * Takes the same listener type as getChargingSessionDetails, so status results arrive as
     * EOSChargingSessionDetails.
     */
    void getChargingSessionStatus(
            @NotNull String chargingSessionId,
            @NotNull EOSChargingSessionDetailsListener listener);

    /**
     * Only this method declares Volley's AuthFailureError, so callers must catch it or rethrow it.
     * It needs both a request object and the session id, and it reports through
     * EOSBooleanListener.
     */
    void stopChargingSession(
            @NotNull EOSStopChargingSessionRequest request,
            @NotNull String chargingSessionId,
            @NotNull EOSBooleanListener listener) throws AuthFailureError;
}
