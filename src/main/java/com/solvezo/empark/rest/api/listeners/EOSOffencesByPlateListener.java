package com.solvezo.empark.rest.api.listeners;

import com.solvezo.empark.data.models.EOSOffenceByPlate;

import java.util.List;

/**
 * Interface to manage callback actions on different api calls.
 */
public interface EOSOffencesByPlateListener extends EOSRestApiResponseListener<List<EOSOffenceByPlate>> {
}
