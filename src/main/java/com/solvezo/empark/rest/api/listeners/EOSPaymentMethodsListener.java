package com.solvezo.empark.rest.api.listeners;

import com.solvezo.empark.data.models.EOSPaymentMethodBase;

import java.util.List;

/**
 * Interface to manage callback actions on different api calls.
 */
public interface EOSPaymentMethodsListener extends EOSRestApiResponseListener<List<EOSPaymentMethodBase>> {
}
