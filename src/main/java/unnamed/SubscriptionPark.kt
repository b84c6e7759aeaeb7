/*
 * Holds a subscription park's id, name, location, address and time zone id.
 */
package unnamed

data class SubscriptionPark(
    val id: String,
    val location: GeoPoint,
    val name: String,
    val subscriptionAddress: SubscriptionAddress,
    val timeZoneId: String
)
