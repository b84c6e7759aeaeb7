/*
 * Describes the EOS subscription endpoints twice. The nested Api interface carries the Retrofit
 * annotations that the HTTP client is built from. The outer interface repeats the same four
 * methods without annotations, so callers depend on a plain contract. Every path is built from
 * VERSION, so changing it moves all four endpoints together.
 */
package com.solvezo.empark.data.api.subscriptions

import com.solvezo.empark.data.api.subscriptions.models.EOSCancelSubscriptionRequest
import com.solvezo.empark.data.api.onsite_subscriptions.models.EOSSubscriptionRequest
import com.solvezo.empark.data.api.onsite_subscriptions.models.EOSSubscriptionResponse
import com.solvezo.empark.data.api.subscriptions.models.EOSSubscriptionsResponse
import com.solvezo.empark.data.api.subscriptions.models.EOSUpdateSubscriptionPlatesRequest
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.GET
import retrofit2.http.Query

interface IEOSSubscriptionsService {

    interface Api {

        /**
         * Each entry in statuses becomes its own repeated status query parameter, so an empty list
         * adds no status filter to the URL.
         */
        @GET("api/$VERSION/parking/subscriptions")
        fun getSubscriptions(@Query("account") accountToken: String,
                             @Query("status") statuses: List<String>): Single<EOSSubscriptionsResponse>

        @POST("api/$VERSION/parking/subscriptions/unmanaged/{subscription_token}/plates")
        fun updateSubscriptionPlates(@Path("subscription_token") subscriptionToken: String,
                                     @Body platesUpdateRequest: EOSUpdateSubscriptionPlatesRequest): Single<EOSSubscriptionResponse>

        @POST("api/$VERSION/parking/subscriptions/unmanaged/request")
        fun createSubscriptionRequest(@Body subscriptionRequest: EOSSubscriptionRequest): Single<EOSSubscriptionRequest>

        /**
         * Cancelling is a POST to the request's own token path, not a DELETE, and the reply is
         * decoded as the same request model that creation returns.
         */
        @POST("api/$VERSION/parking/subscriptions/unmanaged/request/{request_token}")
        fun cancelSubscriptionRequest(@Path("request_token") requestToken: String,
                                      @Body request: EOSCancelSubscriptionRequest): Single<EOSSubscriptionRequest>
    }

    fun getSubscriptions(accountToken: String, statuses: List<String>): Single<EOSSubscriptionsResponse>

    fun updateSubscriptionPlates(subscriptionToken: String, updatePlatesRequest: EOSUpdateSubscriptionPlatesRequest): Single<EOSSubscriptionResponse>

    fun createSubscriptionRequest(subscriptionRequest: EOSSubscriptionRequest): Single<EOSSubscriptionRequest>

    fun cancelSubscriptionRequest(requestToken: String, request: EOSCancelSubscriptionRequest): Single<EOSSubscriptionRequest>

    companion object {

        // Inlined into each path at compile time, so every endpoint here resolves under api/v1.0/.
        const val VERSION = "v1.0"
    }
}
