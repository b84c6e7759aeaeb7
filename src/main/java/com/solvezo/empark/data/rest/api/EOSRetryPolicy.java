/*
 * Configures Volley requests with a 60000 ms timeout and one retry.
 */
package com.solvezo.empark.data.rest.api;

import com.android.volley.DefaultRetryPolicy;

public class EOSRetryPolicy extends DefaultRetryPolicy {
    public static final int API_NUMBER_OF_RETRIES = 1;
    private static final int API_TIMEOUT_MS = 60000;

    public EOSRetryPolicy() {
        // With a multiplier of 1.0, Volley's default policy grows the retry's timeout to 60000 +
        // 60000 = 120000 ms.
        super(API_TIMEOUT_MS, API_NUMBER_OF_RETRIES, 1.0f);
    }
}
