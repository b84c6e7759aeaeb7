package com.solvezo.empark.rest.api.listeners;

import com.solvezo.empark.data.models.EOSAccountDetails;

/**
 * Interface to manage callback actions on different api calls.
 */
public interface EOSAccountDetailsListener extends EOSRestApiResponseListener<EOSAccountDetails> {
}
