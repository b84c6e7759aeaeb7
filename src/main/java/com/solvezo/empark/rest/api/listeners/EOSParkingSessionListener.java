package com.solvezo.empark.rest.api.listeners;

import com.solvezo.empark.data.models.EOSParkingSession;

/**
 * Interface to manage callback actions on different api calls.
 */
public interface EOSParkingSessionListener extends EOSRestApiResponseListener<EOSParkingSession> {
}
