package com.solvezo.empark.rest.api.listeners;

import com.solvezo.empark.data.models.EOSParkingProduct;

import java.util.List;

/**
 * Interface to manage callback actions on different api calls.
 */
public interface EOSProductListTemplateListener extends EOSRestApiResponseListener<List<EOSParkingProduct>> {
}
