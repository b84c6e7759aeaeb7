package com.solvezo.empark.rest.api.listeners;

/**
 * Interface to manage callback actions on different api calls.
 */
public interface EOSLoginListener extends EOSRestApiResponseListener<Boolean> {
}
