package com.solvezo.empark.rest.api.listeners;

import com.solvezo.empark.data.models.EOSParkingSession;

import java.util.List;

/**
 * Interface to manage callback actions on different api calls.
 */
public interface EOSParkingSessionsListener extends EOSRestApiResponseListener<List<EOSParkingSession>> {
}
