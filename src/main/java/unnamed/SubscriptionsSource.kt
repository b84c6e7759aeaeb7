package unnamed

import io.reactivex.Observable

/**
 * The user's on-site subscriptions and requests, each with its park's data.
 */
interface SubscriptionsSource {
    fun observeSubscriptions(): Observable<Resource<List<Subscription>>>
}
