package com.solvezo.empark.rest.api.listeners;

import com.solvezo.empark.data.models.EOSOffencePaymentResult;

/**
 * Interface to manage callback actions on different api calls.
 */
public interface EOSOffencePaymentResultListener extends EOSRestApiResponseListener<EOSOffencePaymentResult> {
}
