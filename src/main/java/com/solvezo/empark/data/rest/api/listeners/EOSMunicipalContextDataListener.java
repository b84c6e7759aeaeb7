/*
 * Response listener whose result is a single EOSMunicipalContextData object.
 */
package com.solvezo.empark.data.rest.api.listeners;

import com.solvezo.empark.data.models.EOSMunicipalContextData;

public interface EOSMunicipalContextDataListener extends
        EOSRestApiResponseListener<EOSMunicipalContextData> {}
