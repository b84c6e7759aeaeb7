/*
 * Declares the prebook catalog, pre-purchase, purchase and update calls in two layers. The outer
 * interface takes only request data, while the nested Api declares the Retrofit HTTP endpoints,
 * which also take a header map. An implementation of the outer interface supplies the headers and
 * forwards each call to Api. Every method returns a Retrofit Call, which does nothing until it is
 * executed or enqueued.
 */
package com.solvezo.empark.data.api.prebooks

import com.solvezo.empark.data.api.common.models.ApiDateNoTime
import com.solvezo.empark.data.api.common.models.ServerListResponse
import com.solvezo.empark.data.api.prebooks.models.PrebookCatalogParkDetailResponse
import com.solvezo.empark.data.api.prebooks.models.PrebookCatalogParkResponse
import com.solvezo.empark.data.api.prebooks.models.PrebookPrePurchaseRequest
import com.solvezo.empark.data.api.prebooks.models.PrebookPrePurchaseResponse
import com.solvezo.empark.data.api.prebooks.models.PrebookPurchaseRequest
import com.solvezo.empark.data.api.prebooks.models.PrebookResponse
import com.solvezo.empark.data.api.prebooks.models.PrebookUpdateRequest
import com.solvezo.empark.data.api.prebooks.models.PurchasedPrebookResponse

import retrofit2.http.Body
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

@Suppress("PropertyName")
interface IPrebooksService {

    fun getCatalog(): Call<ServerListResponse<PrebookCatalogParkResponse>>
    fun getParkCatalog(centerManagedId: String, limit: Int? = null, from: ApiDateNoTime? = null): Call<PrebookCatalogParkDetailResponse>
    fun prePurchase(request: PrebookPrePurchaseRequest): Call<PrebookPrePurchaseResponse>
    fun purchase(request: PrebookPurchaseRequest): Call<PurchasedPrebookResponse>
    fun updatePrebook(prebookId: String, request: PrebookUpdateRequest): Call<PrebookResponse>

    interface Api {
        @GET("api/v2/prebooks/catalog")
        fun getCatalog(
            @HeaderMap headers: Map<String, String>
        ): Call<ServerListResponse<PrebookCatalogParkResponse>>

        // The only endpoint under v3; the others use v2.
        @GET("api/v3/prebooks/catalog/{centerManagedId}")
        fun getParkCatalog(
            @HeaderMap headers: Map<String, String>,
            @Path("centerManagedId") centerManagedId: String,
            @Query("limit") limit: Int?,
            @Query("from") from: ApiDateNoTime?,
        ): Call<PrebookCatalogParkDetailResponse>

        @POST("api/v2/prebooks/prepurchase")
        fun prePurchase(
            @HeaderMap headers: Map<String, String>,
            @Body request: PrebookPrePurchaseRequest
        ): Call<PrebookPrePurchaseResponse>

        @POST("api/v2/prebooks/purchase")
        fun purchase(
            @HeaderMap headers: Map<String, String>,
            @Body request: PrebookPurchaseRequest
        ): Call<PurchasedPrebookResponse>

        // PUT to the prebook's own path, with the change request as the body.
        @PUT("api/v2/prebooks/{prebookId}")
        fun updatePrebook(
            @HeaderMap headers: Map<String, String>,
            @Path("prebookId") prebookId: String,
            @Body request: PrebookUpdateRequest
        ): Call<PrebookResponse>
    }

    /**
     * These strings match the v2 and v3 path segments used by the endpoints above.
     */
    companion object {
        const val VERSIONV2 = "v2"
        const val VERSIONV3 = "v3"
    }
}
