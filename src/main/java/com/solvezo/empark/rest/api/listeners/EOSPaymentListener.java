package com.solvezo.empark.rest.api.listeners;

import com.solvezo.empark.data.models.EOSPayment;

import java.util.List;

/**
 * Interface to manage callback actions on different api calls.
 */
public interface EOSPaymentListener extends EOSRestApiResponseListener<List<EOSPayment>> {
}
