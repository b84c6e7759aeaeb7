/*
 * Declares the multipass HTTP contract in two layers. The nested Api carries the Retrofit
 * annotations and takes raw query values. The outer interface is the app-facing contract and takes
 * request models. Both return unexecuted Calls, and the VERSIONV1 and VERSIONV2 constants are
 * spliced into each endpoint path.
 */
package com.solvezo.empark.data.api.multipass

import com.solvezo.empark.data.api.common.models.ApiDate
import com.solvezo.empark.data.api.common.models.ServerListResponse
import com.solvezo.empark.data.api.multipass.models.MultipassBalanceDetail
import com.solvezo.empark.data.api.multipass.models.MultipassBalanceDetailRequest
import com.solvezo.empark.data.api.multipass.models.MultipassBalanceResponse
import com.solvezo.empark.data.api.multipass.models.MultipassCatalogResponse
import com.solvezo.empark.data.api.multipass.models.MultipassPlateTransferRequest
import com.solvezo.empark.data.api.multipass.models.MultipassPrePurchaseRequest
import com.solvezo.empark.data.api.multipass.models.MultipassPromiseResponse
import com.solvezo.empark.data.api.multipass.models.MultipassPurchaseRequest
import com.solvezo.empark.data.api.multipass.models.MultipassResponse
import retrofit2.http.Body
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface IMultipassService {
    /**
     * The paths have no leading slash, so Retrofit resolves them against the base URL of the
     * Retrofit instance that creates this interface.
     */
    interface Api {
        /**
         * The three values go into the query string, for example
         * api/v1/multipass/balance/details?plate=...&centerManagedId=...&multipassType=.... The
         * caller must pass them already turned into strings.
         */
        @GET("api/$VERSIONV1/multipass/balance/details")
        fun getBalanceDetail(
            @Query("plate") plate: String,
            @Query("centerManagedId") centerManagedId: String,
            @Query("multipassType") multipassType: String,
        ): Call<MultipassBalanceDetail>

        @GET("api/$VERSIONV1/multipass/balance")
        fun getBalance(): Call<ServerListResponse<MultipassBalanceResponse>>

        /**
         * This is the only endpoint on VERSIONV2. The ApiDate timestamp is sent as a query string
         * value rather than in a body.
         */
        @GET("api/$VERSIONV2/multipass/catalog")
        fun getCatalog(
            @Query("timestamp") timestamp: ApiDate
        ): Call<ServerListResponse<MultipassCatalogResponse>>

        /**
         * Both purchase-related POSTs send their request object as the body through Retrofit's
         * configured converter.
         */
        @POST("api/$VERSIONV1/multipass/prepurchase")
        fun prePurchase(@Body request: MultipassPrePurchaseRequest): Call<MultipassPromiseResponse>

        @POST("api/$VERSIONV1/multipass/purchase")
        fun purchase(@Body request: MultipassPurchaseRequest): Call<MultipassResponse>

        /**
         * With Call<Unit>, only success or failure matters, because Retrofit maps no response body
         * to a model.
         */
        @POST("api/$VERSIONV1/multipass/plate/transfer")
        fun transferBalance(@Body request: MultipassPlateTransferRequest): Call<Unit>
    }

    /**
     * Callers get a Call that has not been sent yet. They choose to execute or enqueue it and must
     * handle HTTP and network failures themselves.
     */
    fun getBalanceDetail(request: MultipassBalanceDetailRequest): Call<MultipassBalanceDetail>
    fun getBalance(): Call<ServerListResponse<MultipassBalanceResponse>>
    fun getCatalog(timestamp: ApiDate): Call<ServerListResponse<MultipassCatalogResponse>>
    fun prePurchase(request: MultipassPrePurchaseRequest): Call<MultipassPromiseResponse>
    fun purchase(request: MultipassPurchaseRequest): Call<MultipassResponse>
    fun transferBalance(request: MultipassPlateTransferRequest): Call<Unit>

    /**
     * Annotation arguments must be compile-time constants, so these have to stay const to be
     * usable in the path strings.
     */
    companion object {
        const val VERSIONV1 = "v1"
        const val VERSIONV2 = "v2"
    }
}
