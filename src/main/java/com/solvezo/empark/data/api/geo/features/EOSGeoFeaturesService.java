/*
 * Implements the geo-features service by handing each call unchanged to the injected Api client,
 * so callers get back a Retrofit Call that they still have to execute or enqueue.
 */
package com.solvezo.empark.data.api.geo.features;

import com.solvezo.empark.data.api.geo.features.models.EOSGeoFeaturesResponse;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;

public final class EOSGeoFeaturesService implements IEOSGeoFeaturesService {
    private final Api client;

    public EOSGeoFeaturesService(@NotNull Api client) {
        this.client = client;
    }

    @Override
    @NotNull
    public Call<EOSGeoFeaturesResponse> getGeoFeatures(
            @NotNull String sourceType, @NotNull String sourceToken) {
        // No request is sent here.
        return this.client.getGeoFeatures(sourceType, sourceToken);
    }
}
