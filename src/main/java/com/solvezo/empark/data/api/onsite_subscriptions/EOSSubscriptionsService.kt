/*
 * Implements the subscription service contract by forwarding every call, with its arguments
 * unchanged, to the endpoint client given to the constructor. It hands back that client's
 * Observable as is. Nothing here adds caching, retries, scheduling or error mapping, so whoever
 * subscribes decides the threading and handles failures.
 */
package com.solvezo.empark.data.api.onsite_subscriptions

import com.solvezo.empark.data.api.onsite_subscriptions.models.EOSCancelSubscriptionRequest
import com.solvezo.empark.data.api.onsite_subscriptions.models.EOSSubscriptionRequest
import com.solvezo.empark.data.api.onsite_subscriptions.models.EOSSubscriptionResponse
import com.solvezo.empark.data.api.onsite_subscriptions.models.EOSSubscriptionsResponse
import com.solvezo.empark.data.api.onsite_subscriptions.models.EOSUpdateSubscriptionPlatesRequest
import io.reactivex.Observable

/**
 * Code typed against IEOSSubscriptionsService reaches the annotated Api only through these
 * one-line delegations.
 */
class EOSSubscriptionsService(private val client: IEOSSubscriptionsService.Api) : IEOSSubscriptionsService {

    override fun getSubscriptions(accountToken: String, statuses: List<String>): Observable<EOSSubscriptionsResponse> =
        client.getSubscriptions(accountToken, statuses)

    override fun createSubscriptionRequest(
        subscriptionRequest: EOSSubscriptionRequest
    ): Observable<EOSSubscriptionRequest> =
        client.createSubscriptionRequest(subscriptionRequest)

    override fun cancelSubscriptionRequest(
        requestToken: String,
        request: EOSCancelSubscriptionRequest
    ): Observable<EOSSubscriptionRequest> =
        client.cancelSubscriptionRequest(requestToken, request)

    override fun updateSubscriptionPlates(
        subscriptionToken: String,
        updatePlatesRequest: EOSUpdateSubscriptionPlatesRequest
    ): Observable<EOSSubscriptionResponse> =
        client.updateSubscriptionPlates(subscriptionToken, updatePlatesRequest)
}
