/*
 * Response listener whose result type is EOSMunicipalContextResponse.
 */
package com.solvezo.empark.data.rest.api.listeners;

import com.solvezo.empark.data.rest.api.responseobjects.EOSMunicipalContextResponse;

public interface EOSGeoDataListener extends EOSRestApiResponseListener<EOSMunicipalContextResponse> {}
