package com.solvezo.empark.data.api.occupancy

import com.solvezo.empark.data.api.occupancy.models.EOSOccupancyResponse
import com.solvezo.empark.data.api.occupancy.models.EOSOccupancyViewConfigResponse
import retrofit2.Call as ApiCall
import retrofit2.http.GET as GetRequest
import retrofit2.http.Query as QueryParam

interface IOccupancyService {

    fun getOccupancy(contextToken: String): ApiCall<List<EOSOccupancyResponse>>

    fun getOccupancyViewConfig(contextToken: String): ApiCall<EOSOccupancyViewConfigResponse>

    /**
     * The token goes in the context_token query parameter of both requests.
     */
    interface Api {

        @GetRequest("api/v1.0/occupancy")
        fun getOccupancy(@QueryParam("context_token") contextToken: String): ApiCall<List<EOSOccupancyResponse>>

        @GetRequest("api/v1.0/occupancy/view-config")
        fun getOccupancyViewConfig(@QueryParam("context_token") contextToken: String): ApiCall<EOSOccupancyViewConfigResponse>
    }

    companion object {
        /**
         * Matches the version segment written into the request paths above; changing it does not
         * change those paths.
         */
        const val VERSION = "v1.0"
    }
}
