/*
 * Serializable product details for events; priceWithDiscount may be null.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class SubscriptionsCatalogProductEventInfo(
    val id: String,
    val name: String,
    val fullPrice: String,
    val priceWithDiscount: String?,
)
