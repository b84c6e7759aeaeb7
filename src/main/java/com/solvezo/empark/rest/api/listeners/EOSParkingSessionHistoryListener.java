package com.solvezo.empark.rest.api.listeners;

import com.solvezo.empark.data.models.EOSHistoryParkingSession;

import java.util.List;

/**
 * Interface to manage callback actions on different api calls.
 */
public interface EOSParkingSessionHistoryListener extends EOSRestApiResponseListener<List<EOSHistoryParkingSession>> {
}
