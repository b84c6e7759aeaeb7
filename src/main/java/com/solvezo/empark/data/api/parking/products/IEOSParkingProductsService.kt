/*
 * Declares the parking products lookup as a plain service contract plus a nested Retrofit
 * interface that maps both calls to GET requests on the same versioned products path, differing
 * only in the query parameters they send.
 */
package com.solvezo.empark.data.api.parking.products

import com.solvezo.empark.data.api.parking.products.models.EOSParkingProductTemplateResponse
import com.solvezo.empark.data.api.parking.products.models.EOSParkingProductType
import retrofit2.http.Query
import retrofit2.http.GET
import io.reactivex.Single

interface IEOSParkingProductsService {

    fun getParkingProducts(contextToken: String): Single<List<EOSParkingProductTemplateResponse>>

    /**
     * These defaults also apply to implementations, so a caller can pass only the product type and
     * the context tokens.
     */
    fun getParkingProductsByType(
        productType: EOSParkingProductType,
        contextTokens: List<String>,
        positionTokens: List<String>? = null,
        expandPassPositions: Boolean = false
    ): Single<List<EOSParkingProductTemplateResponse>>

    interface Api {

        @GET("api/$VERSION/parking/products")
        fun getParkingProducts(@Query("context_token") contextToken: String): Single<List<EOSParkingProductTemplateResponse>>

        // Retrofit sends each list item as its own repeated query parameter and leaves out
        // positions when that list is null.
        @GET("api/$VERSION/parking/products")
        fun getParkingProductsByType(
            @Query("product_type") productType: EOSParkingProductType,
            @Query("context_tokens") contextTokens: List<String>,
            @Query("positions") positionTokens: List<String>?,
            @Query("expand_pass_positions") expandPassPositions: Boolean = false
        ): Single<List<EOSParkingProductTemplateResponse>>
    }

    companion object {
        /**
         * Interpolated into both request paths, giving api/v1.0/parking/products.
         */
        private const val VERSION = "v1.0"
    }
}
