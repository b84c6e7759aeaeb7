/*
 * Implements IParkingService by forwarding each call unchanged to the HTTP client. The returned
 * Single therefore keeps the client's threading and error behaviour.
 */
package com.solvezo.empark.data.api.parking.telpark

import com.solvezo.empark.data.api.common.models.ServerListResponse
import com.solvezo.empark.data.api.parking.telpark.models.ActiveParkingProductResponse
import io.reactivex.Single

class ParkingService(private val client: IParkingService.Api) : IParkingService {
    /**
     * Gets the currently active parking products.
     */
    override fun getParkingActiveProducts(): Single<ServerListResponse<ActiveParkingProductResponse>> {
        return client.getParkingActiveProducts()
    }
}
