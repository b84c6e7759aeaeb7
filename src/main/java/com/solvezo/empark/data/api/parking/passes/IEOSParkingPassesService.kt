package com.solvezo.empark.data.api.parking.passes

import com.solvezo.empark.data.api.parking.passes.models.EOSPassPurchaseRequest
import com.solvezo.empark.data.api.parking.products.models.EOSParkingProductResponse
import com.solvezo.empark.data.api.parking.transactions.models.EOSParkingPassTransactionResponse

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import io.reactivex.Single

/**
 * Domain-facing contract. The token-only list calls leave expiry and activation filtering to the
 * defaults declared on Api.
 */
interface IEOSParkingPassesService {
    /**
     * Get the user's on-street parking PARKING_PASSES
     *
     * @param accountToken User account token
     */
    fun getOnStreetParkingPasses(accountToken: String): Single<List<EOSParkingProductResponse>>

    /**
     * Get the user's parking bookings
     *
     * @param accountToken User account token
     */
    fun getBookings(accountToken: String): Single<List<EOSParkingProductResponse>>

    /**
     * Get a breakdown of all the costs associated with a potential purchase
     *
     * @param purchaseRequest A purchase request object
     */
    fun getParkingPassCostDetails(purchaseRequest: EOSPassPurchaseRequest): Single<EOSParkingPassTransactionResponse>

    /**
     * Get a parking product response before a purchase.
     *
     * @param prePurchaseRequest A purchase request object
     */
    fun prePurchasePass(prePurchaseRequest: EOSPassPurchaseRequest): Single<EOSParkingProductResponse>

    /**
     * Get the parking product response after a successful purchase
     *
     * @param purchaseRequest A purchase request object
     */
    fun purchasePass(purchaseRequest: EOSPassPurchaseRequest): Single<EOSParkingProductResponse>

    /**
     * Kept inside the interface so the path strings in Api can use VERSION as a compile-time
     * constant.
     */
    companion object {
        // This is embedded in every Api path, so changing it moves all five endpoints at once.
        private const val VERSION = "v1.0"
    }

    /**
     * The two GETs differ only in the fixed parking_context_owner_token value in the path (1 for
     * on-street passes, 4 for bookings). The account, is_expired and was_activated query values
     * are added alongside it. The three POSTs share EOSPassPurchaseRequest as the JSON body.
     */
    interface Api {
        /**
         * Get the user's on-street parking PARKING_PASSES
         *
         * @param account User account token
         */
        @GET("api/$VERSION/parking/passes?parking_context_owner_token=1")
        fun getOnStreetParkingPasses(@Query("account") account: String, @Query("is_expired")isExpired: Boolean = false, @Query("was_activated")wasActivated: Boolean = true): Single<List<EOSParkingProductResponse>>

        /**
         * Get the user's parking bookings
         *
         * @param account User account token
         */
        @GET("api/$VERSION/parking/passes?parking_context_owner_token=4")
        fun getBookings(@Query("account") account: String, @Query("is_expired")isExpired: Boolean = false, @Query("was_activated")wasActivated: Boolean = true): Single<List<EOSParkingProductResponse>>

        /**
         * Get a breakdown of all the costs associated with a potential purchase
         *
         * @param purchaseRequest Domain request object
         */
        @POST("api/$VERSION/parking/passes/costdetails")
        fun getParkingPassCostDetails(@Body purchaseRequest: EOSPassPurchaseRequest): Single<EOSParkingPassTransactionResponse>

        /**
         * Get a parking product response before a purchase.
         *
         * @param prePurchaseRequest Domain request object
         */
        @POST("api/$VERSION/parking/passes/prepurchase")
        fun prePurchasePass(@Body prePurchaseRequest: EOSPassPurchaseRequest): Single<EOSParkingProductResponse>

        /**
         * Get the parking product response after a successful purchase
         *
         * @param purchaseRequest Domain request object
         */
        @POST("api/$VERSION/parking/passes/purchase")
        fun purchasePass(@Body purchaseRequest: EOSPassPurchaseRequest): Single<EOSParkingProductResponse>
    }
}
