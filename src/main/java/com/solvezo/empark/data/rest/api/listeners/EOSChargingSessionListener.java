/*
 * Response listener typed to EOSChargingSession, used when a charging session starts.
 */
package com.solvezo.empark.data.rest.api.listeners;

import com.solvezo.empark.data.models.charging_session.EOSChargingSession;

public interface EOSChargingSessionListener extends EOSRestApiResponseListener<EOSChargingSession> {}
