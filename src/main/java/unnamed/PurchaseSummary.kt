package unnamed

import java.io.Serializable

/**
 * What a purchase will charge: the formatted [total], the [vehicle] it is for and the cost lines.
 */
data class PurchaseSummary(
    val total: String,
    val vehicle: VehicleViewModel,
    val items: List<SummarySectionItem>
) : Serializable
