package com.solvezo.empark.rest.api.listeners;

import com.solvezo.empark.data.models.EOSAccount;

/**
 * Interface to manage callback actions on different api calls.
 */
public interface EOSAccountListener extends EOSRestApiResponseListener<EOSAccount> {
}
