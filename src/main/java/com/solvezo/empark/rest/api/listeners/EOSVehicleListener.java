package com.solvezo.empark.rest.api.listeners;

import com.solvezo.empark.data.models.EOSVehicle;

/**
 * Interface to manage callback actions on different api calls.
 */
public interface EOSVehicleListener extends EOSRestApiResponseListener<EOSVehicle> {
}
