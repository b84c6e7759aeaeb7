/*
 * Exposes onsite subscription calls on the remote service, each wrapped by the base class's
 * wrapRequestAndResponse into an Observable of Resource. The listing and request calls take the
 * account token from getAccountToken in the base class. updateSubscription and
 * createSubscriptionRequest pass only their own arguments. Listing results are also filtered
 * locally before they reach callers.
 */
package unnamed

import com.solvezo.empark.data.api.onsite_subscriptions.IEOSSubscriptionsService
import com.solvezo.empark.data.api.onsite_subscriptions.models.EOSCancelSubscriptionRequest
import com.solvezo.empark.data.api.onsite_subscriptions.models.EOSSubscriptionRequest
import com.solvezo.empark.data.api.onsite_subscriptions.models.EOSSubscriptionResponse
import com.solvezo.empark.data.api.onsite_subscriptions.models.EOSSubscriptionsResponse
import com.solvezo.empark.data.api.onsite_subscriptions.models.EOSUpdateSubscriptionPlatesRequest
import com.solvezo.empark.data.models.EOSPlateRegistration
import io.reactivex.Observable

class SubscriptionsRepository(
    private val service: IEOSSubscriptionsService,
    eventsFacade: EventsFacade,
    sharedPreferences: PreferenceStores,
    apiErrorHandler: ThrowableHandler
) : BaseRemoteRepository(eventsFacade, sharedPreferences, apiErrorHandler), OnsiteSubscriptionsProcess {

    override fun getSubscriptions(): Observable<Resource<EOSSubscriptionsResponse>> {
        return wrapRequestAndResponse {
            // Fetches with the two listed status strings, then maps the response through
            // mapSubscriptions before wrapping.
            service.getSubscriptions(getAccountToken(), listOf("PENDING_ACTION", "REJECTED"))
                .map(::mapSubscriptions)
        }
    }

    private fun mapSubscriptions(response: EOSSubscriptionsResponse): EOSSubscriptionsResponse {
        // Keeps only subscriptions whose cancellationDate is null, and requests pass through
        // unchanged. For example, three subscriptions with one cancelled yield two, and an empty
        // list stays empty.
        val subscriptions = response.subscriptions.filter { subscription -> subscription.cancellationDate == null }
        return EOSSubscriptionsResponse(subscriptions, response.requests)
    }

    override fun getSubscriptionRequest(requestToken: String): Observable<Resource<EOSSubscriptionRequest>> {
        return wrapRequestAndResponse {
            service.cancelSubscriptionRequest(requestToken, EOSCancelSubscriptionRequest(accountToken = getAccountToken()))
        }
    }

    override fun updateSubscription(
        subscriptionToken: String,
        plates: List<EOSPlateRegistration>
    ): Observable<Resource<EOSSubscriptionResponse>> {
        return wrapRequestAndResponse {
            service.updateSubscriptionPlates(subscriptionToken, EOSUpdateSubscriptionPlatesRequest(plates))
        }
    }

    override fun createSubscriptionRequest(subscriptionRequest: EOSSubscriptionRequest): Observable<Resource<EOSSubscriptionRequest>> {
        return wrapRequestAndResponse {
            service.createSubscriptionRequest(subscriptionRequest)
        }
    }
}
