package unnamed

import kotlinx.datetime.LocalDateTime

/**
 * One subscription of the subscriptions list (SubscriptionSimpleApiModel): plan, plates, park, status and dates.
 */
data class SimpleSubscriptionModel(
    val id: String,
    val plan: PlanSummary,
    val plates: List<VehiclePlate>,
    val park: SubscriptionSimplePark,
    val status: SubscriptionState,
    val startDate: LocalDateTime?,
    val endDate: LocalDateTime?
)
