/*
 * Defines the on-site subscription operations, each returning an Rx Observable of Resource-wrapped
 * API models. Subscriptions can be listed, and a subscription request can be created or looked up
 * by its token.
 */
package unnamed


import io.reactivex.Observable
import com.solvezo.empark.data.api.onsite_subscriptions.models.EOSSubscriptionRequest
import com.solvezo.empark.data.api.onsite_subscriptions.models.EOSSubscriptionResponse
import com.solvezo.empark.data.api.onsite_subscriptions.models.EOSSubscriptionsResponse
import com.solvezo.empark.data.models.EOSPlateRegistration

interface OnsiteSubscriptionsProcess {
    fun getSubscriptions(): Observable<Resource<EOSSubscriptionsResponse>>
    fun getSubscriptionRequest(requestToken: String): Observable<Resource<EOSSubscriptionRequest>>
    fun createSubscriptionRequest(subscriptionRequest: EOSSubscriptionRequest): Observable<Resource<EOSSubscriptionRequest>>
    /**
     * Sends the full plate list to register for the subscription that the token identifies.
     */
    fun updateSubscription(
        subscriptionToken: String,
        plates: List<EOSPlateRegistration>
    ): Observable<Resource<EOSSubscriptionResponse>>
}
