package com.solvezo.empark.rest.api.listeners;

import com.solvezo.empark.data.models.EOSParkingSessionRealDurationResult;

/**
 * Interface to manage callback actions on different api calls.
 */
public interface EOSParkingSessionRealDurationResultListener extends EOSRestApiResponseListener<EOSParkingSessionRealDurationResult> {
}
