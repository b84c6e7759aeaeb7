package unnamed

/**
 * A charging station near the user, with its distance when the user's position is known.
 */
data class NearbyStation(
    val id: String,
    val name: String,
    val formattedDistance: String?,
    val distanceInMeters: Double?,
    val coordinates: GeoPoint
)
