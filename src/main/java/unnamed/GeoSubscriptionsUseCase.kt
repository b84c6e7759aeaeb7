/*
 * Loads on-site subscriptions and requests, looks up the geo centers they name, and returns each
 * as a Subscription with its center's name and time zone. observeSubscriptions chains the
 * subscriptions stream into a centers lookup, keeping the collected list in a local variable
 * between the two steps. Work runs on the executor scheduler and results arrive on the main one.
 */
package unnamed

import com.solvezo.empark.data.api.onsite_subscriptions.models.EOSSubscriptionsResponse
import com.solvezo.empark.data.api.onsite_subscriptions.models.IEOSSubscription
import io.reactivex.Observable
import io.reactivex.Scheduler

class GeoSubscriptionsUseCase(
    private val subscriptionsProcess: OnsiteSubscriptionsProcess,
    private val geoCentersFacade: GeoCenterRepository,
    mainThread: Scheduler,
    executorThread: Scheduler
) : BaseInteractor(mainThread, executorThread), SubscriptionsSource {

    private fun mergeSubscriptionsWithCenters(
        subscriptions: List<IEOSSubscription>,
        geoCenters: List<GeoCenterViewModel>
    ): List<Subscription> {
        val subscriptionsWithCenters = mutableListOf<Subscription>()
        // Output follows group order, so subscriptions sharing a token end up adjacent rather than
        // in input order; a token with no matching center gives a null name and time zone.
        val subscribesPerCenters = subscriptions.groupBy { it.contextToken }
        subscribesPerCenters.forEach { (parkingId: String?, subscribes: List<IEOSSubscription>) ->
            subscriptionsWithCenters.addAll(subscribes.map { subscription ->
                val center = geoCenters.find { it.id == parkingId }
                subscription.toSubscriptionModel(
                    center?.name,
                    center?.timeZone
                )
            })
        }
        return subscriptionsWithCenters
    }

    private fun collectSubscriptions(subscriptionsResponse: EOSSubscriptionsResponse): List<IEOSSubscription> {
        val subscriptions = mutableListOf<IEOSSubscription>()

        subscriptions.addAll(subscriptionsResponse.subscriptions)
        // Requests are appended after subscriptions, so both kinds go through the same center
        // lookup and merge.
        subscriptions.addAll(subscriptionsResponse.requests)

        return subscriptions
    }

    override fun observeSubscriptions(): Observable<Resource<List<Subscription>>> {
        // Set inside flatMap and read in the later map, so each geo result is paired with the
        // subscriptions from the step that produced it.
        var subscriptions: List<IEOSSubscription>? = null
        return subscriptionsProcess.getSubscriptions()
            .flatMap { subscriptionsResult: Resource<EOSSubscriptionsResponse> ->
                executeResource(subscriptionsResult) {

                    subscriptions = subscriptionsResult.data?.let(::collectSubscriptions)

                    geoCentersFacade.getCentersByManagedIds(
                        (subscriptions?.mapNotNull { it.contextToken }?.toSet() ?: emptySet())
                            .toList()
                    )
                }
            }.map { geoResult: Resource<List<GeoCenterViewModel>> ->
                val geoData = geoResult.data
                val subscriptionsData = subscriptions

                // Any missing piece gives ERROR carrying only the geo error, even when the geo
                // lookup itself succeeded.
                if (geoResult.isSuccess && geoData != null && subscriptionsData != null) {
                    Resource(
                        ResultCode.OK,
                        mergeSubscriptionsWithCenters(subscriptionsData, geoData)
                    )
                } else {
                    Resource(ResultCode.ERROR, error = geoResult.error)
                }
            }
            .observeOn(mainThread())
            .subscribeOn(executorThread())
    }
}
