/*
 * Response listener typed to results of type EOSTermStatus.
 */
package com.solvezo.empark.data.rest.api.listeners;

import com.solvezo.empark.data.api.terms.models.EOSTermStatus;

public interface EOSTermStatusListener extends EOSRestApiResponseListener<EOSTermStatus> {}
