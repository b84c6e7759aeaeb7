package com.solvezo.empark.rest.api.listeners;

import com.solvezo.empark.data.models.EOSMunicipalContextData;

/**
 * Interface to manage callback actions on different api calls.
 */
public interface EOSMunicipalContextDataListener extends EOSRestApiResponseListener<EOSMunicipalContextData> {
}
