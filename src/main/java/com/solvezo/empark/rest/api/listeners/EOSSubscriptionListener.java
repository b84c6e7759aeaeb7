package com.solvezo.empark.rest.api.listeners;

import com.solvezo.empark.data.models.EOSSubscription;

/**
 * Interface to manage callback actions on different api calls.
 */
public interface EOSSubscriptionListener extends EOSRestApiResponseListener<EOSSubscription> {
}
