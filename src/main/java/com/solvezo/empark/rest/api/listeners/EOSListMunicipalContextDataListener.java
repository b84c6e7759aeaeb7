package com.solvezo.empark.rest.api.listeners;

import com.solvezo.empark.data.models.EOSMunicipalContextData;

import java.util.List;

/**
 * Interface to manage callback actions on different api calls.
 */
public interface EOSListMunicipalContextDataListener extends EOSRestApiResponseListener<List<EOSMunicipalContextData>> {
}
