package com.solvezo.empark.rest.api.listeners;

import com.solvezo.empark.data.models.EOSAccountSubscriptions;

/**
 * Interface to manage callback actions on different api calls.
 */
public interface EOSAccountSubscriptionsListener extends EOSRestApiResponseListener<EOSAccountSubscriptions> {
}
