package unnamed

/**
 * The park of a subscription detail (SubscriptionParkApiModel), with its time zone.
 */
data class SubscriptionParkDto(
    val id: String,
    val location: GeoPoint,
    val name: String,
    val address: SubscriptionAddress,
    val zoneId: String
)
