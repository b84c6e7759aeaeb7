/*
 * Binds the generic REST response listener to EOSMunicipalContextData results and adds no methods
 * of its own.
 */
package com.solvezo.empark.rest;

import com.solvezo.empark.data.models.EOSMunicipalContextData;
import com.solvezo.empark.rest.api.listeners.EOSRestApiResponseListener;

public interface EOSMunicipalContextListener extends EOSRestApiResponseListener<EOSMunicipalContextData> {

}
