/*
 * Generic callback that delivers a typed result and an EOSError together.
 */
package com.solvezo.empark.rest.api.listeners;

import com.solvezo.empark.rest.EOSError;

public interface EOSRestApiResponseListener<T> {
    void onResult(T result, EOSError error);
}
