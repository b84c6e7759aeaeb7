/*
 * Declares the four subscription operations and, nested inside, the Retrofit endpoint interface
 * that performs them over HTTP. Each outer method has an Api twin with the same arguments, and
 * EOSSubscriptionsService joins the two by plain delegation. Every call yields an RxJava
 * Observable of a Moshi model from the models package.
 */
package com.solvezo.empark.data.api.onsite_subscriptions

import com.solvezo.empark.data.api.onsite_subscriptions.models.EOSCancelSubscriptionRequest
import com.solvezo.empark.data.api.onsite_subscriptions.models.EOSSubscriptionRequest
import com.solvezo.empark.data.api.onsite_subscriptions.models.EOSSubscriptionResponse
import com.solvezo.empark.data.api.onsite_subscriptions.models.EOSSubscriptionsResponse
import com.solvezo.empark.data.api.onsite_subscriptions.models.EOSUpdateSubscriptionPlatesRequest
import retrofit2.http.GET
import io.reactivex.Observable
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Body

interface IEOSSubscriptionsService {

    fun getSubscriptions(
        accountToken: String,
        statuses: List<String>
    ): Observable<EOSSubscriptionsResponse>

    fun createSubscriptionRequest(subscriptionRequest: EOSSubscriptionRequest): Observable<EOSSubscriptionRequest>

    fun cancelSubscriptionRequest(
        requestToken: String,
        request: EOSCancelSubscriptionRequest
    ): Observable<EOSSubscriptionRequest>

    fun updateSubscriptionPlates(
        subscriptionToken: String,
        updatePlatesRequest: EOSUpdateSubscriptionPlatesRequest
    ): Observable<EOSSubscriptionResponse>

    /**
     * Retrofit builds the implementation from these annotations. The paths are relative and
     * resolve against the client's base URL, so the list call becomes
     * api/v1.0/parking/subscriptions.
     */
    interface Api {

        // Retrofit repeats a List query once per element, so APPROVED and REJECTED become
        // status=APPROVED&status=REJECTED. An empty list sends no status parameter at all.
        @GET("api/$VERSION/parking/subscriptions")
        fun getSubscriptions(
            @Query("account") accountToken: String,
            @Query("status") statuses: List<String>
        ): Observable<EOSSubscriptionsResponse>

        @POST("api/$VERSION/parking/subscriptions/unmanaged/request")
        fun createSubscriptionRequest(@Body subscriptionRequest: EOSSubscriptionRequest): Observable<EOSSubscriptionRequest>

        // This is the creation path with the request token appended. Cancelling is a POST whose
        // body carries the new status.
        @POST("api/$VERSION/parking/subscriptions/unmanaged/request/{request_token}")
        fun cancelSubscriptionRequest(
            @Path("request_token") requestToken: String,
            @Body request: EOSCancelSubscriptionRequest
        ): Observable<EOSSubscriptionRequest>

        @POST("api/$VERSION/parking/subscriptions/unmanaged/{subscription_token}/plates")
        fun updateSubscriptionPlates(
            @Path("subscription_token") subscriptionToken: String,
            @Body platesUpdateRequest: EOSUpdateSubscriptionPlatesRequest
        ): Observable<EOSSubscriptionResponse>
    }

    companion object {
        /**
         * This must stay a const val, because the annotation strings interpolate it and annotation
         * arguments need compile-time constants.
         */
        const val VERSION = "v1.0"
    }
}
