/*
 * Implements the parking products service by forwarding both lookups unchanged to the HTTP client
 * interface given at construction, adding no caching, mapping or error handling of its own, so
 * each returned Single is the client's own.
 */
package com.solvezo.empark.data.api.parking.products

import com.solvezo.empark.data.api.parking.products.models.EOSParkingProductTemplateResponse
import com.solvezo.empark.data.api.parking.products.models.EOSParkingProductType
import io.reactivex.Single

class EOSParkingProductsService(private val client: IEOSParkingProductsService.Api) :
    IEOSParkingProductsService {

    override fun getParkingProducts(contextToken: String): Single<List<EOSParkingProductTemplateResponse>> =
        client.getParkingProducts(contextToken)

    /**
     * Declares no defaults itself, so callers through the interface get positionTokens null and
     * expandPassPositions false when they omit them.
     */
    override fun getParkingProductsByType(
        productType: EOSParkingProductType,
        contextTokens: List<String>,
        positionTokens: List<String>?,
        expandPassPositions: Boolean
    ): Single<List<EOSParkingProductTemplateResponse>> = client.getParkingProductsByType(
        productType,
        contextTokens,
        positionTokens,
        expandPassPositions
    )
}
