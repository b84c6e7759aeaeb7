package com.solvezo.empark.rest.api.listeners;

import com.solvezo.empark.rest.EOSError;

/**
 * Callback used to get possible errors from each api call.
 */
public interface EOSErrorListener {
    /**
     * Receives the error reported by an api call.
     */
    void onErrorResponse(EOSError error);
}
