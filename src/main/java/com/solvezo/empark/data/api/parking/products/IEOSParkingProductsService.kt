package com.solvezo.empark.data.api.parking.products

import com.solvezo.empark.data.api.parking.products.models.EOSParkingProductTemplateResponse
import com.solvezo.empark.data.api.parking.products.models.EOSParkingProductType
import unnamed.AK1
import unnamed.am0
import unnamed.q22

interface IEOSParkingProductsService {

    fun getParkingProducts(contextToken: String): q22<List<EOSParkingProductTemplateResponse>>

    /**
     * Default positionTokens is null and expandPassPositions false. The Api method declares the
     * same false default, so both layers agree.
     */
    fun getParkingProductsByType(
        productType: EOSParkingProductType,
        contextTokens: List<String>,
        positionTokens: List<String>? = null,
        expandPassPositions: Boolean = false
    ): q22<List<EOSParkingProductTemplateResponse>>

    interface Api {

        @am0("api/$VERSION/parking/products")
        fun getParkingProducts(@AK1("context_token") contextToken: String): q22<List<EOSParkingProductTemplateResponse>>

        // This shares its path with getParkingProducts and differs only in the parameters it
        // sends.
        @am0("api/$VERSION/parking/products")
        fun getParkingProductsByType(
            @AK1("product_type") productType: EOSParkingProductType,
            @AK1("context_tokens") contextTokens: List<String>,
            @AK1("positions") positionTokens: List<String>?,
            @AK1("expand_pass_positions") expandPassPositions: Boolean = false
        ): q22<List<EOSParkingProductTemplateResponse>>
    }

    companion object {
        /**
         * This must be const because it is interpolated into annotation arguments. Changing it
         * moves both paths together.
         */
        private const val VERSION = "v1.0"
    }
}
