package com.solvezo.empark.rest.api.listeners;

import com.solvezo.empark.data.models.EOSFaresData;

/**
 * Interface to manage callback actions on different api calls.
 */
public interface EOSFaresDataListener extends EOSRestApiResponseListener<EOSFaresData> {
}
