package com.solvezo.empark.data.rest.api.listeners;

/**
 * Interface that defines the boolean type that must be implemented to get the
 * answers about requests.
 */
public interface EOSBooleanListener extends EOSRestApiResponseListener<Boolean> {
}
