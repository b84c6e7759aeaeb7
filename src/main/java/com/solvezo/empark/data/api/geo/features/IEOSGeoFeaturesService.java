/*
 * Declares geo-feature lookup as a Retrofit contract. Callers use the outer method, while the
 * nested Api carries the annotations that build a GET with source_type and source_token query
 * parameters.
 */
package com.solvezo.empark.data.api.geo.features;

import com.solvezo.empark.data.api.geo.features.models.EOSGeoFeaturesResponse;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IEOSGeoFeaturesService {
    @NotNull
    Companion COMPANION = Companion.$$INSTANCE;

    @NotNull
    Call<EOSGeoFeaturesResponse> getGeoFeatures(
            @NotNull String sourceType, @NotNull String sourceToken);

    interface Api {
        @NotNull
        @GET("api/v1.0/geo/features")
        Call<EOSGeoFeaturesResponse> getGeoFeatures(
                @Query("source_type") @NotNull String sourceType,
                @Query("source_token") @NotNull String sourceToken);
    }

    public static final class Companion {
        /**
         * The path in Api hard-codes the same text and does not read this constant.
         */
        private static final String VERSION = "v1.0";
        static final Companion $$INSTANCE = new Companion();

        private Companion() {
            super();
        }
    }
}
