package com.solvezo.empark.data.rest.api.listeners;

import unnamed.ResponseError;

/**
 * Interface that defines the listeners that must be implemented to get the actions
 * related to another requests.
 *
 * @param <T>
 *         The generic model.
 */
public interface EOSRestApiResponseListener<T> {

    /**
     * One callback serves both success and failure, so implementations must check both arguments.
     */
    void onResult(T result, ResponseError error );
}
