package com.solvezo.empark.rest.api.listeners;

import com.solvezo.empark.data.models.EOSFeature;

import java.util.List;

/**
 * Interface to manage callback actions on different api calls.
 */
public interface EOSFeaturesListListener extends EOSRestApiResponseListener<List<EOSFeature>> {
}
