package com.solvezo.empark.rest.api.listeners;

import com.solvezo.empark.data.models.EOSOffenceInformation;

import java.util.List;

/**
 * Interface to manage callback actions on different api calls.
 */
public interface EOSOffencesListener extends EOSRestApiResponseListener<List<EOSOffenceInformation>> {
}
