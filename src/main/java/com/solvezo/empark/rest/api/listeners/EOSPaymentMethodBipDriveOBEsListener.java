package com.solvezo.empark.rest.api.listeners;

import com.solvezo.empark.data.models.EOSPaymentMethodBipDriveOBE;

import java.util.List;

/**
 * Interface to manage callback actions on different api calls.
 */
public interface EOSPaymentMethodBipDriveOBEsListener extends EOSRestApiResponseListener<List<EOSPaymentMethodBipDriveOBE>> {
}
