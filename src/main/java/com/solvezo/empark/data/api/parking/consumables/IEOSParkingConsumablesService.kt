package com.solvezo.empark.data.api.parking.consumables

import com.solvezo.empark.data.api.parking.consumables.models.EOSParkingConsumablePrePurchaseRequest
import com.solvezo.empark.data.api.parking.consumables.models.EOSParkingConsumablePurchaseRequest
import com.solvezo.empark.data.api.parking.consumables.models.EOSParkingConsumableTransaction
import com.solvezo.empark.data.api.parking.consumables.models.EOSParkingConsumablesBalanceResponse
import com.solvezo.empark.data.api.parking.consumables.models.EOSParkingConsumablesResponse

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface IEOSParkingConsumablesService {

    /**
     * Get available parking consumables
     *
     * @param language         language code value
     * @param contextManagedTokens  context managed tokens
     * @return parking consumables response
     */
    fun getParkingConsumables(
        language: String,
        contextManagedTokens: List<String>
    ): Call<EOSParkingConsumablesResponse>

    /**
     * Get balance of available consumables for the parking account
     *
     * @param accountToken account token
     * @return available consumables balance
     */
    fun getParkingConsumablesBalance(
        accountToken: String
    ): Call<EOSParkingConsumablesBalanceResponse>

    /**
     * Get cost details for desired parking consumable purchase
     *
     * @param purchaseRequest purchase request
     * @return transaction model
     */
    fun getCostDetails(
        purchaseRequest: EOSParkingConsumablePurchaseRequest
    ): Call<EOSParkingConsumableTransaction>

    /**
     * Prepare parking consumable purchase transaction
     *
     * @param prePurchaseRequest parking consumable purchase prepare request
     * @return transaction model
     */
    fun prePurchase(
        prePurchaseRequest: EOSParkingConsumablePrePurchaseRequest
    ): Call<EOSParkingConsumableTransaction>

    /**
     * Purchase parking consumable product
     *
     * @param purchaseRequest purchase request
     * @return transaction model
     */
    fun purchase(
        purchaseRequest: EOSParkingConsumablePurchaseRequest
    ): Call<EOSParkingConsumableTransaction>

    companion object {
        // VERSION is interpolated into every Api path, so changing it moves all five endpoints at
        // once.
        private const val VERSION = "v1.0"
    }

    /**
     * Api mirrors the outer interface method by method. Its paths have no leading slash, so they
     * are relative.
     */
    interface Api {

        /**
         * The language argument is sent as the locale query parameter, not under its Kotlin name.
         * The token list uses context_managed_token.
         */
        @GET("api/$VERSION/parking/consumables")
        fun getParkingConsumables(
            @Query("locale") language: String,
            @Query("context_managed_token") contextManagedTokens: List<String>
        ): Call<EOSParkingConsumablesResponse>

        /**
         * The balance lookup sends the account token as a query parameter rather than in a body.
         */
        @GET("api/$VERSION/parking/consumables/balance")
        fun getParkingConsumablesBalance(
            @Query("account_token") accountToken: String
        ): Call<EOSParkingConsumablesBalanceResponse>

        /**
         * These three POST endpoints send the request model as the body. Only prepurchase uses its
         * own request type.
         */
        @POST("api/$VERSION/parking/consumables/costdetails")
        fun getCostDetails(
            @Body purchaseRequest: EOSParkingConsumablePurchaseRequest
        ): Call<EOSParkingConsumableTransaction>

        @POST("api/$VERSION/parking/consumables/prepurchase")
        fun prePurchase(
            @Body prePurchaseRequest: EOSParkingConsumablePrePurchaseRequest
        ): Call<EOSParkingConsumableTransaction>

        @POST("api/$VERSION/parking/consumables/purchase")
        fun purchase(
            @Body purchaseRequest: EOSParkingConsumablePurchaseRequest
        ): Call<EOSParkingConsumableTransaction>
    }
}
