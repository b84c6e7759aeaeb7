/*
 * Declares the offense calls the app can make, each returning an RxJava Observable: fetching one
 * offense payment, paying synchronously, starting an asynchronous payment, reading an asynchronous
 * operation's state, and exploring offenses. The nested Api interface holds the Retrofit
 * annotations that map each call to an HTTP method and path. The companion's version strings are
 * interpolated into those paths. An asynchronous payment returns an operation whose id is what
 * getPaymentAsync later takes.
 */
package com.solvezo.empark.data.api.offenses

import com.solvezo.empark.data.api.common.models.ServerListResponse
import com.solvezo.empark.data.api.offenses.models.OffenseExploreRequest
import com.solvezo.empark.data.api.offenses.models.OffensePaymentAsyncOperation
import com.solvezo.empark.data.api.offenses.models.OffensePaymentRequest
import com.solvezo.empark.data.api.offenses.models.OffensePaymentResponse
import com.solvezo.empark.data.api.offenses.models.OffensePaymentSimulationResponse
import retrofit2.http.GET
import io.reactivex.Observable
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Body

interface IOffensesService {

    fun getById(offenseId: String): Observable<OffensePaymentResponse>

    fun pay(request: OffensePaymentRequest): Observable<OffensePaymentResponse>

    fun payAsync(request: OffensePaymentRequest): Observable<OffensePaymentAsyncOperation>

    fun getPaymentAsync(operationId: String): Observable<OffensePaymentAsyncOperation>

    fun explore(request: OffenseExploreRequest): Observable<ServerListResponse<OffensePaymentSimulationResponse>>

    /**
     * Retrofit binds these annotated methods; the outer interface repeats them without annotations
     * so callers can use something other than Retrofit.
     */
    interface Api {
        // VERSIONV1 is a compile-time constant, so it can be interpolated into an annotation
        // argument; a plain val would not compile here.
        @POST("api/$VERSIONV1/offenses/payment/async")
        fun payAsync(@Body request: OffensePaymentRequest): Observable<OffensePaymentAsyncOperation>

        @GET("api/$VERSIONV1/offenses/payment/async/{operation_id}")
        fun getPaymentAsync(@Path("operation_id") operationId: String): Observable<OffensePaymentAsyncOperation>

        @GET("api/$VERSIONV1/offenses/payment/{offense_id}")
        fun getById(@Path("offense_id") offenseId: String): Observable<OffensePaymentResponse>

        @POST("api/$VERSIONV1/offenses/payment")
        fun pay(@Body request: OffensePaymentRequest): Observable<OffensePaymentResponse>

        // Explore is the only call on the v2 prefix; all the others use v1.
        @POST("api/$VERSIONV2/offenses/explore")
        fun explore(@Body request: OffenseExploreRequest): Observable<ServerListResponse<OffensePaymentSimulationResponse>>
    }

    companion object {
        private const val VERSIONV1 = "v1"
        private const val VERSIONV2 = "v2"
    }
}
