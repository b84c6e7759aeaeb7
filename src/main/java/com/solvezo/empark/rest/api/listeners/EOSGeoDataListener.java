package com.solvezo.empark.rest.api.listeners;

import com.solvezo.empark.rest.api.responseobjects.EOSMunicipalContextResponse;

/**
 * Interface to manage callback actions on different api calls.
 */
public interface EOSGeoDataListener extends EOSRestApiResponseListener<EOSMunicipalContextResponse> {
}
