package com.solvezo.empark.rest.api.listeners;

import com.solvezo.empark.data.models.EOSSubscriptionRequest;

/**
 * Interface to manage callback actions on different api calls.
 */
public interface EOSSubscriptionRequestListener extends EOSRestApiResponseListener<EOSSubscriptionRequest> {
}
