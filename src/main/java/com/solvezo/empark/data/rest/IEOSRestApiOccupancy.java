/*
 * Declares the two occupancy lookups keyed by a context token, which EOSRestApiOccupancy
 * implements. Both are asynchronous and deliver either an EOSOccupancy array or an
 * EOSOccupancyViewConfigResponse to the listener.
 */
package com.solvezo.empark.data.rest;

import com.solvezo.empark.data.models.occupancy.EOSOccupancy;
import com.solvezo.empark.data.models.occupancy.EOSOccupancyViewConfigResponse;
import com.solvezo.empark.data.rest.api.listeners.EOSRestApiResponseListener;

import org.jetbrains.annotations.NotNull;

public interface IEOSRestApiOccupancy {
    void getOccupancy(
            @NotNull String contextToken,
            @NotNull EOSRestApiResponseListener<EOSOccupancy[]> listener);

    void getOccupancyViewConfig(
            @NotNull String contextToken,
            @NotNull EOSRestApiResponseListener<EOSOccupancyViewConfigResponse> listener);
}
