package com.solvezo.empark.data.rest.api.listeners;

import com.solvezo.empark.data.api.account.models.EOSAccountData;

/**
 * Interface that defines the listeners that must be implemented to get the actions
 * related to the account management.
 */
public interface EOSAccountListener extends EOSRestApiResponseListener<EOSAccountData> {
}
