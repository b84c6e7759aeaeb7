/*
 * Describes the subscription endpoints under api/v1: user registration and a VAT check,
 * subscription list and detail, parks and their plans, pre-purchase and purchase of a plan, plate
 * updates, payment retry and cancellation. The nested Api interface holds the Retrofit annotations
 * used to build the HTTP client. The outer interface repeats the same methods for callers, and
 * SubscriptionsService implements it by forwarding to Api. The paths nest by id:
 * parks/{parkId}/plans lists the plans of a park, and plans/{planId}/prepurchase and
 * plans/{planId}/purchase act on one plan.
 */
package com.solvezo.empark.data.api.subscriptions

import com.solvezo.empark.data.api.common.models.ServerListResponse
import com.solvezo.empark.data.api.subscriptions.models.Park
import com.solvezo.empark.data.api.subscriptions.models.SimpleSubscription
import com.solvezo.empark.data.api.subscriptions.models.SubscriptionDetail
import com.solvezo.empark.data.api.subscriptions.models.SubscriptionPlan
import com.solvezo.empark.data.api.subscriptions.models.SubscriptionRegistration
import com.solvezo.empark.data.api.subscriptions.models.SubscriptionsPrePurchaseRequest
import com.solvezo.empark.data.api.subscriptions.models.SubscriptionsPrePurchaseResponse
import com.solvezo.empark.data.api.subscriptions.models.SubscriptionsPurchaseRequest
import com.solvezo.empark.data.api.subscriptions.models.SubscriptionsUpdatePlatesRequest
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface ISubscriptionsService {

    interface Api {

        /**
         * This GET and the POST below share one path: the GET reads the current registration, and
         * the POST sends one and gets the stored registration back.
         */
        @GET("api/${VERSION}/subscriptions/registration")
        fun getUserRegistration(): Single<SubscriptionRegistration>

        @POST("api/${VERSION}/subscriptions/registration")
        fun registerUser(@Body userRegistration: SubscriptionRegistration): Single<SubscriptionRegistration>

        /**
         * The result is Unit, so callers learn only whether the VAT check succeeded or failed, not
         * any data from the body.
         */
        @GET("api/${VERSION}/subscriptions/registration/vat")
        fun getUserRegistrationStatus(@Query("country") country: String, @Query("vatNumber") vatNumber: String): Single<Unit>

        /**
         * List endpoints here come wrapped in ServerListResponse, while single-object endpoints
         * return the model directly.
         */
        @GET("api/${VERSION}/subscriptions")
        fun getSubscriptions(): Single<ServerListResponse<SimpleSubscription>>

        @GET("api/${VERSION}/subscriptions/{subscriptionId}")
        fun getSubscriptionDetail(@Path("subscriptionId") subscriptionId: String): Single<SubscriptionDetail>

        @GET("api/${VERSION}/subscriptions/parks")
        fun getSubscriptionsParks(): Single<ServerListResponse<Park>>

        @GET("api/${VERSION}/subscriptions/parks/{parkId}/plans")
        fun getSubscriptionsParkPlans(@Path("parkId") parkId: String): Single<ServerListResponse<SubscriptionPlan>>

        /**
         * Both purchase steps are keyed by the same planId in the path. Pre-purchase returns its
         * own response type, while purchase returns the resulting SubscriptionDetail.
         */
        @POST("api/${VERSION}/subscriptions/plans/{planId}/prepurchase")
        fun prePurchaseSubscription(@Path("planId") planId: String, @Body request: SubscriptionsPrePurchaseRequest): Single<SubscriptionsPrePurchaseResponse>

        @POST("api/${VERSION}/subscriptions/plans/{planId}/purchase")
        fun purchaseSubscription(@Path("planId") planId: String, @Body request: SubscriptionsPurchaseRequest): Single<SubscriptionDetail>

        /**
         * subscriptions/{subscriptionId} takes three verbs. GET returns the full
         * SubscriptionDetail. PUT replaces the plates, and DELETE cancels, and both of these
         * answer with the lighter SimpleSubscription.
         */
        @PUT("api/${VERSION}/subscriptions/{subscriptionId}")
        fun updateSubscriptionVehiclePlates(@Path("subscriptionId") subscriptionId: String, @Body request: SubscriptionsUpdatePlatesRequest): Single<SimpleSubscription>

        @POST("api/${VERSION}/subscriptions/{subscriptionId}/payment/retry")
        fun retrySubscriptionPayment(@Path("subscriptionId") subscriptionId: String): Single<SubscriptionDetail>

        @DELETE("api/${VERSION}/subscriptions/{subscriptionId}")
        fun cancelSubscription(@Path("subscriptionId") subscriptionId: String): Single<SimpleSubscription>
    }

    fun getUserRegistration(): Single<SubscriptionRegistration>

    fun registerUser(userRegistration: SubscriptionRegistration): Single<SubscriptionRegistration>

    fun getUserRegistrationStatus(country: String, vatNumber: String): Single<Unit>

    fun getSubscriptions(): Single<ServerListResponse<SimpleSubscription>>

    fun getSubscriptionDetail(@Path("subscriptionId") subscriptionId: String): Single<SubscriptionDetail>

    fun getSubscriptionsParks(): Single<ServerListResponse<Park>>

    fun getSubscriptionsParkPlans(parkId: String): Single<ServerListResponse<SubscriptionPlan>>

    fun prePurchaseSubscription(planId: String, request: SubscriptionsPrePurchaseRequest): Single<SubscriptionsPrePurchaseResponse>

    fun purchaseSubscription(planId: String, request: SubscriptionsPurchaseRequest): Single<SubscriptionDetail>

    fun updateSubscriptionVehiclePlates(subscriptionId: String, request: SubscriptionsUpdatePlatesRequest): Single<SimpleSubscription>

    fun retrySubscriptionPayment(@Path("subscriptionId") subscriptionId: String): Single<SubscriptionDetail>

    fun cancelSubscription(@Path("subscriptionId") subscriptionId: String): Single<SimpleSubscription>

    companion object {

        // Differs from the EOS service's v1.0, because each interface builds its paths from its
        // own VERSION constant.
        const val VERSION = "v1"
    }
}
