package com.solvezo.empark.rest.api.listeners;

import com.solvezo.empark.data.models.EOSOffenceInformation;

/**
 * Interface to manage callback actions on different api calls.
 */
public interface EOSOffenceListener extends EOSRestApiResponseListener<EOSOffenceInformation> {
}
