/*
 * Retry policy given to each new EOSGsonRequest: a 1000 * 60 = 60,000 ms timeout and zero retries.
 */
package com.solvezo.empark.rest.api;

import unnamed.RetryPolicy;

public class EOSRetryPolicy extends RetryPolicy {
    private static final int EOS_TIMEOUT_MS = 1000 * 60;
    public static final int EOS_NUMBER_OF_RETRIES = 0;

    public EOSRetryPolicy() {
        super(EOS_TIMEOUT_MS, EOS_NUMBER_OF_RETRIES, 1f);
    }
}
