/*
 * Fixes the response listener's result type to EOSAccountDetailsData.
 */
package com.solvezo.empark.data.rest.api.listeners;

import com.solvezo.empark.data.api.account.models.EOSAccountDetailsData;

public interface EOSAccountDetailsListener extends EOSRestApiResponseListener<EOSAccountDetailsData> {}
