/*
 * Implements ISubscriptionsService by forwarding each call, with its arguments unchanged, to the
 * Retrofit Api client passed in, and adds no caching, mapping or error handling. Return types are
 * inferred from the client, so each method hands back the client's Single as is, and the request
 * only runs when that Single is subscribed.
 */
package com.solvezo.empark.data.api.subscriptions

import com.solvezo.empark.data.api.subscriptions.models.SubscriptionRegistration
import com.solvezo.empark.data.api.subscriptions.models.SubscriptionsPrePurchaseRequest
import com.solvezo.empark.data.api.subscriptions.models.SubscriptionsPurchaseRequest
import com.solvezo.empark.data.api.subscriptions.models.SubscriptionsUpdatePlatesRequest

/**
 * The client is the only state and is never reassigned after construction.
 */
class SubscriptionsService(private val client: ISubscriptionsService.Api) : ISubscriptionsService {

    override fun getUserRegistration() = client.getUserRegistration()

    override fun registerUser(userRegistration: SubscriptionRegistration) = client.registerUser(userRegistration)

    /**
     * Both values go straight into the country and vatNumber query parameters without checks, so
     * blank or malformed input reaches the server exactly as sent.
     */
    override fun getUserRegistrationStatus(country: String, vatNumber: String) = client.getUserRegistrationStatus(country, vatNumber)

    override fun getSubscriptions() = client.getSubscriptions()

    override fun getSubscriptionDetail(subscriptionId: String) = client.getSubscriptionDetail(subscriptionId)

    override fun getSubscriptionsParks() = client.getSubscriptionsParks()

    override fun getSubscriptionsParkPlans(parkId: String) = client.getSubscriptionsParkPlans(parkId)

    override fun prePurchaseSubscription(planId: String, request: SubscriptionsPrePurchaseRequest) = client.prePurchaseSubscription(planId, request)

    override fun purchaseSubscription(planId: String, request: SubscriptionsPurchaseRequest) = client.purchaseSubscription(planId, request)

    override fun updateSubscriptionVehiclePlates(subscriptionId: String, request: SubscriptionsUpdatePlatesRequest) = client.updateSubscriptionVehiclePlates(subscriptionId, request)

    override fun retrySubscriptionPayment(subscriptionId: String) = client.retrySubscriptionPayment(subscriptionId)

    override fun cancelSubscription(subscriptionId: String) = client.cancelSubscription(subscriptionId)
}
