package com.solvezo.empark.data.rest.api.errors;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

/**
 * <p>Error that represents in HTTP exchanges a <code>304</code> status code.</p>
 */
public class NotModifiedError extends VolleyError {

    /**
     * serialVersionUID.
     */
    private static final long serialVersionUID = 4731217198955131208L;

    /**
     * Simple constructor.
     *
     * @param response the response received.
     */
    public NotModifiedError(final NetworkResponse response) {
        // Keeps the network response so a handler can still read the status code and headers of
        // the 304.
        super(response);
    }
}
