package com.solvezo.empark.data.api.parking.telpark

import com.solvezo.empark.data.api.common.models.ServerListResponse
import com.solvezo.empark.data.api.parking.telpark.models.ActiveParkingProductResponse
import retrofit2.http.GET
import io.reactivex.Single

/**
 * Interface for Parking-related requests
 */
interface IParkingService {
    /**
     * HTTP methods exposed by the server
     */
    interface Api {
        /**
         * Emits once with the whole list of active products, or an error; the path is relative to
         * the client's base URL.
         */
        @GET("api/v1/parking/active")
        fun getParkingActiveProducts(): Single<ServerListResponse<ActiveParkingProductResponse>>
    }

    /**
     * Gets the currently active parking products.
     */
    fun getParkingActiveProducts(): Single<ServerListResponse<ActiveParkingProductResponse>>

    companion object {
        private const val VERSION = "v1"
    }
}
