/*
 * Declares the occupancy API in two layers: the outer interface exposes the two calls keyed by a
 * context token, and the nested Api interface maps them onto Retrofit GET requests that send the
 * token as the context_token query parameter.
 */
package com.solvezo.empark.data.api.occupancy

import com.solvezo.empark.data.api.occupancy.models.EOSOccupancyResponse
import com.solvezo.empark.data.api.occupancy.models.EOSOccupancyViewConfigResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface IOccupancyService {

    fun getOccupancy(contextToken: String): Call<List<EOSOccupancyResponse>>

    fun getOccupancyViewConfig(contextToken: String): Call<EOSOccupancyViewConfigResponse>

    interface Api {

        // Both calls return an unexecuted Retrofit Call, so the caller chooses whether to execute
        // or enqueue it.
        @GET("api/v1.0/occupancy")
        fun getOccupancy(@Query("context_token") contextToken: String): Call<List<EOSOccupancyResponse>>

        @GET("api/v1.0/occupancy/view-config")
        fun getOccupancyViewConfig(@Query("context_token") contextToken: String): Call<EOSOccupancyViewConfigResponse>
    }

    companion object {
        const val VERSION = "v1.0"
    }
}
