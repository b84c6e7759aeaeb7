package com.solvezo.empark.rest.api.listeners;

import com.solvezo.empark.data.models.EOSVehicle;

import java.util.List;

/**
 * Interface to manage callback actions on different api calls.
 */
public interface EOSVehiclesListener extends EOSRestApiResponseListener<List<EOSVehicle>> {
}
