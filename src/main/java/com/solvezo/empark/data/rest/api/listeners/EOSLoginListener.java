/*
 * Response listener whose result is a single Boolean value.
 */
package com.solvezo.empark.data.rest.api.listeners;

public interface EOSLoginListener extends EOSRestApiResponseListener<Boolean> {}
