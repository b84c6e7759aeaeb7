package com.solvezo.empark.rest.api.listeners;

import com.solvezo.empark.data.models.EOSParkingProductTemplate;

import java.util.List;

/**
 * Interface to manage callback actions on different api calls.
 */
public interface EOSParkingProductsListener extends EOSRestApiResponseListener<List<EOSParkingProductTemplate>> {
}
