package unnamed

import com.solvezo.empark.data.api.onsite_subscriptions.models.EOSSubscriptionRequestStatus
import com.solvezo.empark.data.api.onsite_subscriptions.models.IEOSSubscription

/**
 * An on-site subscription or subscription request as the list shows it: the EOS item, its first
 * plate, the address and time zone of its park, its request status and its description.
 */
data class Subscription(
    val subscription: IEOSSubscription,
    val plate: String,
    val address: String?,
    val timeZoneIdentifier: String?,
    val status: EOSSubscriptionRequestStatus?,
    val description: String?
) : BaseNavigationItem()
