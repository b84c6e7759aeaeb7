/*
 * Response listener that delivers a List of EOSMunicipalContextData entries as its result.
 */
package com.solvezo.empark.data.rest.api.listeners;

import com.solvezo.empark.data.models.EOSMunicipalContextData;

import java.util.List;

public interface EOSListMunicipalContextDataListener
        extends EOSRestApiResponseListener<List<EOSMunicipalContextData>> {
}
