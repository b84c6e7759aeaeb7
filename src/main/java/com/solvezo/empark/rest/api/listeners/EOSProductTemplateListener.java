package com.solvezo.empark.rest.api.listeners;

import com.solvezo.empark.data.models.EOSParkingProduct;

/**
 * Interface to manage callback actions on different api calls.
 */
public interface EOSProductTemplateListener extends EOSRestApiResponseListener<EOSParkingProduct> {
}
