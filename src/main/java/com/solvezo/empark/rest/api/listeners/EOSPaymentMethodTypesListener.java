package com.solvezo.empark.rest.api.listeners;

import com.solvezo.empark.data.models.EOSPaymentMethodType;

/**
 * Interface to manage callback actions on different api calls.
 */
public interface EOSPaymentMethodTypesListener extends EOSRestApiResponseListener<EOSPaymentMethodType[]> {
}
