package unnamed

import kotlinx.serialization.Serializable

/**
 * A subscription as listed: its plan, plates, park, status and dates. endDate is null while open.
 */
@Serializable
data class SubscriptionSimpleApiModel(
    val id: String,
    val plan: SimpleSubscriptionPlanApiModel,
    val plates: SafeApiList<PlateApiModel>,
    val park: SubscriptionSimpleParkApiModel,
    val status: String,
    val startDate: String,
    val endDate: String? = null
)
