/*
 * Implements IOccupancyService by passing each call straight to the injected Retrofit Api proxy,
 * with no caching, retries or token handling, so callers get the raw Call and must run it
 * themselves.
 */
package com.solvezo.empark.data.api.occupancy

import com.solvezo.empark.data.api.occupancy.models.EOSOccupancyResponse
import com.solvezo.empark.data.api.occupancy.models.EOSOccupancyViewConfigResponse
import retrofit2.Call

class OccupancyService(private val client: IOccupancyService.Api) : IOccupancyService {

    override fun getOccupancy(contextToken: String): Call<List<EOSOccupancyResponse>> {
        return client.getOccupancy(contextToken)
    }

    override fun getOccupancyViewConfig(contextToken: String): Call<EOSOccupancyViewConfigResponse> {
        return client.getOccupancyViewConfig(contextToken)
    }
}
