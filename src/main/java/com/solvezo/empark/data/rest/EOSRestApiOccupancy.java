/*
 * Fetches occupancy data and the occupancy view configuration for a context token with HTTP GET
 * requests. Each method puts the token into a URL template and wraps the caller's listener in a
 * Volley success listener and an error listener. It then builds an EOSGsonRequest that parses the
 * response body into the given class and queues it through the base class. Results arrive later
 * through the listener, so neither method returns data.
 */
package com.solvezo.empark.data.rest;

import com.android.volley.Request;
import com.android.volley.Response;
import com.solvezo.empark.data.models.occupancy.EOSOccupancy;
import com.solvezo.empark.data.models.occupancy.EOSOccupancyViewConfigResponse;
import com.solvezo.empark.data.rest._base.EOSRestBaseApi;
import com.solvezo.empark.data.rest.api.EOSGsonRequest;
import com.solvezo.empark.data.rest.api.EOSRestApiErrorFactory;
import com.solvezo.empark.data.rest.api.listeners.EOSRestApiResponseListener;

import org.jetbrains.annotations.NotNull;

public final class EOSRestApiOccupancy extends EOSRestBaseApi implements IEOSRestApiOccupancy {
    /**
     * Parses the body as a JSON array, so the listener receives an EOSOccupancy[] rather than a
     * single object.
     */
    @Override
    public void getOccupancy(@NotNull String contextToken,
                             @NotNull final EOSRestApiResponseListener<EOSOccupancy[]> listener) {

        // String.replace swaps every "[context_token]" in the template for the token; a template
        // without the placeholder is used unchanged.
        String url = EOSRestConstants.OCCUPANCY_FOR_CONTEXT_TOKEN.replace("[context_token]", contextToken);

        Response.Listener<EOSOccupancy[]> responseListener = new Response.Listener<EOSOccupancy[]>() {
            @Override
            public void onResponse(EOSOccupancy[] response) {
                // The success path passes the parsed result with null as the second argument;
                // failures reach the caller only through errorListener.
                listener.onResult(response, null);
            }
        };

        Response.ErrorListener errorListener = EOSRestApiErrorFactory.wrap(listener);

        EOSGsonRequest<EOSOccupancy[]> occupancyRequest = new EOSGsonRequest<>(
                Request.Method.GET,
                url,
                EOSOccupancy[].class,
                responseListener,
                errorListener);

        // Nothing is sent until the request is queued, and this call returns at once.
        addRequestToQueue(occupancyRequest);
    }

    /**
     * Same flow as getOccupancy, but with its own URL template and a single
     * EOSOccupancyViewConfigResponse as the result.
     */
    @Override
    public void getOccupancyViewConfig(@NotNull String contextToken, @NotNull final EOSRestApiResponseListener<EOSOccupancyViewConfigResponse> listener) {
        String url = EOSRestConstants.OCCUPANCY_VIEW_CONFIG.replace("[context_token]", contextToken);

        Response.Listener<EOSOccupancyViewConfigResponse> responseListener = new Response.Listener<EOSOccupancyViewConfigResponse>() {
            @Override
            public void onResponse(EOSOccupancyViewConfigResponse response) {
                listener.onResult(response, null);
            }
        };

        Response.ErrorListener errorListener = EOSRestApiErrorFactory.wrap(listener);

        EOSGsonRequest<EOSOccupancyViewConfigResponse> occupancyRequest = new EOSGsonRequest<>(
                Request.Method.GET,
                url,
                EOSOccupancyViewConfigResponse.class,
                responseListener,
                errorListener);

        addRequestToQueue(occupancyRequest);
    }
}
