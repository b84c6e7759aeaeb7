package com.solvezo.empark.rest.api.listeners;

import java.util.List;

import unnamed.ParkFeatureItem;

/**
 * Interface to manage callback actions on different api calls.
 */
public interface EOSParkFeatureListModelListener extends EOSRestApiResponseListener<List<ParkFeatureItem>> {
}
