package com.solvezo.empark.rest.api.listeners;

import com.solvezo.empark.data.models.EOSBillingDetails;

/**
 * Interface to manage callback actions on different api calls.
 */
public interface EOSBillingDetailsListener extends EOSRestApiResponseListener<EOSBillingDetails> {
}
