package unnamed

import kotlinx.serialization.Serializable

/** One point of a ring (GeoJSON gives it as [longitude, latitude]). */
@Serializable
data class PointDto(val latitude: Double, val longitude: Double)
