package com.solvezo.empark.data.rest;

import com.solvezo.empark.data.models.EOSMunicipalContextData;
import com.solvezo.empark.data.rest.api.listeners.EOSRestApiResponseListener;

/**
 * Interface used as a listener class for a request.
 */
public interface EOSMunicipalContextListener extends EOSRestApiResponseListener<EOSMunicipalContextData> {}
