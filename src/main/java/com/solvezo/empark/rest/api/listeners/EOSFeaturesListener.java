package com.solvezo.empark.rest.api.listeners;

import com.solvezo.empark.rest.api.responseobjects.EOSFeatureResponse;

/**
 * Interface to manage callback actions on different api calls.
 */
public interface EOSFeaturesListener extends EOSRestApiResponseListener<EOSFeatureResponse> {
}
