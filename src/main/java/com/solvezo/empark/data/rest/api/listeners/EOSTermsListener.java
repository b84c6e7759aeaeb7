/*
 * Response listener typed to results of type EOSTermsModel.
 */
package com.solvezo.empark.data.rest.api.listeners;

import com.solvezo.empark.data.api.terms.models.EOSTermsModel;

public interface EOSTermsListener extends EOSRestApiResponseListener<EOSTermsModel> {}
