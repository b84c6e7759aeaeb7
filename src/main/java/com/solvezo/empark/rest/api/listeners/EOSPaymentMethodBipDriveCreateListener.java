package com.solvezo.empark.rest.api.listeners;

import com.solvezo.empark.rest.api.responseobjects.EOSPaymentMethodBipDriveCreateResponse;

/**
 * Interface to manage callback actions on different api calls.
 */
public interface EOSPaymentMethodBipDriveCreateListener extends EOSRestApiResponseListener<EOSPaymentMethodBipDriveCreateResponse> {
}
