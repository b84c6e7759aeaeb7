package unnamed

import com.solvezo.empark.data.api.common.models.LatLngCoordinates

/**
 * One energy meter reading: when and where it was read, its kind and the value read.
 */
data class MeterReadingDto(
    val readingId: String,
    val readingDate: String,
    val readingType: String,
    val value: Double?,
    val location: LatLngCoordinates
)
