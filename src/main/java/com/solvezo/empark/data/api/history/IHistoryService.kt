/*
 * Declares the history operations for callers and, in the nested Api, the Retrofit endpoints under
 * api/v1/history that back them. Each method returns an RxJava Single. Because these endpoints
 * return the body type directly and not a Response, a non-2xx status arrives as an error, not a
 * value.
 */
package com.solvezo.empark.data.api.history

import com.solvezo.empark.data.api.common.models.ApiDate
import com.solvezo.empark.data.api.common.models.ServerListResponse
import com.solvezo.empark.data.api.history.models.HistoryPayment
import com.solvezo.empark.data.api.history.models.HistoryProductResponse
import com.solvezo.empark.data.api.history.models.HistoryProductType
import com.solvezo.empark.data.api.history.models.HistoryTransactionResponse
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming
import kotlin.jvm.JvmSuppressWildcards
import io.reactivex.Single

interface IHistoryService {

    companion object {
        /**
         * This version segment is used in the path of every endpoint below.
         */
        const val VERSION = "v1"
    }

    fun getHistory(startDate: ApiDate, endDate: ApiDate, productTypes: List<HistoryProductType>, plate: String? = null): Single<ServerListResponse<HistoryProductResponse>>
    fun getTransaction(transactionId: String): Single<HistoryTransactionResponse>
    fun getPayments(startDate: ApiDate, endDate: ApiDate): Single<ServerListResponse<HistoryPayment>>
    fun downloadBillingDocument(billingDocumentId: String): Single<ResponseBody>

    interface Api {
        // productTypes expands to one productType parameter per element. The ApiDate values become
        // query strings through whatever string converter Retrofit is built with.
        @JvmSuppressWildcards
        @GET("api/${VERSION}/history")
        fun getHistory(
            @Query("startDate") startDate: ApiDate,
            @Query("endDate") endDate: ApiDate,
            @Query("productType") productTypes: List<HistoryProductType>,
            @Query("plate") plate: String?
        ): Single<ServerListResponse<HistoryProductResponse>>

        @GET("api/${VERSION}/history/transactions/{transactionId}")
        fun getTransaction(@Path("transactionId") transactionId: String): Single<HistoryTransactionResponse>

        @GET("api/${VERSION}/history/payments")
        fun getPayments(
            @Query("startDate") startDate: ApiDate,
            @Query("endDate") endDate: ApiDate
        ): Single<ServerListResponse<HistoryPayment>>

        // @Streaming returns the body without reading it into memory first, so the caller must
        // read and close the ResponseBody itself.
        @Streaming
        @GET("api/${VERSION}/history/billing-documents/{billingDocumentId}/export")
        fun downloadBillingDocument(@Path("billingDocumentId") billingDocumentId: String): Single<ResponseBody>
    }
}
