/*
 * Puts the IEOSSubscriptionsService contract in front of the Retrofit Api client it is given,
 * passing every call straight through with its arguments unchanged. Each method returns the
 * client's Single as is, so the HTTP request only runs once a caller subscribes.
 */
package com.solvezo.empark.data.api.subscriptions

import com.solvezo.empark.data.api.subscriptions.models.EOSCancelSubscriptionRequest
import com.solvezo.empark.data.api.onsite_subscriptions.models.EOSSubscriptionRequest
import com.solvezo.empark.data.api.subscriptions.models.EOSUpdateSubscriptionPlatesRequest

class EOSSubscriptionsService(private val client: IEOSSubscriptionsService.Api) :
    IEOSSubscriptionsService {

    override fun getSubscriptions(accountToken: String, statuses: List<String>) =
        client.getSubscriptions(accountToken, statuses)

    /**
     * Posts the new plates for one unmanaged subscription and yields that single updated
     * subscription, not the list response.
     */
    override fun updateSubscriptionPlates(subscriptionToken: String, updatePlatesRequest: EOSUpdateSubscriptionPlatesRequest) =
        client.updateSubscriptionPlates(subscriptionToken, updatePlatesRequest)

    override fun createSubscriptionRequest(subscriptionRequest: EOSSubscriptionRequest) =
        client.createSubscriptionRequest(subscriptionRequest)

    override fun cancelSubscriptionRequest(requestToken: String, request: EOSCancelSubscriptionRequest) =
        client.cancelSubscriptionRequest(requestToken, request)

}
