/*
 * Serializable off-street session details whose formatted duration is recomputed on each read from
 * current time minus startDate.
 */
package unnamed

import java.io.Serializable
import java.util.Date

data class OffStreetSessionDetailViewModel(
    val id: String,
    val park: SimpleParkViewModel,
    val startDate: Date,
    val formattedStartDate: String,
    val vehicle: VehicleViewModel
) : Serializable {
    val formattedDuration: String
        get() = DateTimeFormats.TimeSpans.formatMillisAsClock(Date().time - startDate.time)
}
