/*
 * Builds a Subscription from an API subscription using its first plate's id; an empty plates list
 * makes first() throw.
 */
package unnamed

import com.solvezo.empark.data.api.onsite_subscriptions.models.IEOSSubscription

internal fun IEOSSubscription.toSubscriptionModel(
    address: String?,
    timeZone: String?
) = Subscription(
    subscription = this,
    plate = plates.first().id,
    address = address,
    timeZoneIdentifier = timeZone,
    status = requestStatus,
    description = description
)
