/*
 * Represents one charging station as a map cluster item that carries its position, availability
 * and a selected flag. Selection changes by copying through withSelected, while equality and
 * hashing use only the station id, so selected and unselected copies of one station compare equal.
 * Icons come from a cache shared by all instances, filled from four drawables on the first getIcon
 * call.
 */
package unnamed

import android.content.Context
import com.solvezo.empark.R
import com.solvezo.empark.data.api.common.models.LatLngCoordinates
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng

data class ChargingStationMarker(
        val stationId: String,
        val coordinates: LatLngCoordinates,
        val type: ChargingStationAvailability,
        val selected: Boolean = false
) : MapClusterItem {
    override val id = stationId
    override fun getPosition(): LatLng = coordinates.toLatLng()

    val isSelected: Boolean
        get() = selected

    /**
     * Returns a new marker instead of changing this one; the copy keeps its id, so it still equals
     * this marker.
     */
    override fun withSelected(isSelected: Boolean): MapClusterItem {
        return copy(selected = isSelected)
    }

    override fun getZIndex(): Float {
        return 0f
    }

    override fun getTitle(): Nothing? {
        return null
    }

    override fun getSnippet(): Nothing? {
        return null
    }

    override fun getContentDescription(): String? {
        return null
    }

    override fun getIcon(context: Context): BitmapDescriptor? {
        // loadIcons always returns four entries, some possibly null, so the map is loaded once and
        // the first caller's Context decides the bitmaps.
        if (markerIconCache.isEmpty()) {
            markerIconCache = loadIcons(context)
        }

        // Keyed by availability and selection; another ChargingStationAvailability value, or a drawable that
        // failed to convert, gives null.
        return markerIconCache[type to isSelected]
    }

    /**
     * Replaces data-class equality: coordinates, type and selection are ignored.
     */
    override fun equals(other: Any?): Boolean {
        return stationId == (other as? ChargingStationMarker)?.stationId
    }

    override fun hashCode(): Int {
        return stationId.hashCode()
    }

    companion object {
        private var markerIconCache: Map<Pair<ChargingStationAvailability, Boolean>, BitmapDescriptor?> = emptyMap()

        private fun loadIcons(context: Context): Map<Pair<ChargingStationAvailability, Boolean>, BitmapDescriptor?> {
            // Keys read as (availability to selected) to drawable, so AVAILABLE to true picks the
            // available_selected drawable; a drawable that gives no bitmap stays a null
            // descriptor.
            return mapOf(
                    ChargingStationAvailability.AVAILABLE to false to R.drawable.map_marker_charging_station_available,
                    ChargingStationAvailability.UNAVAILABLE to false to R.drawable.map_marker_charging_station_unavailable,
                    ChargingStationAvailability.AVAILABLE to true to R.drawable.map_marker_charging_station_available_selected,
                    ChargingStationAvailability.UNAVAILABLE to true to R.drawable.map_marker_charging_station_unavailable_selected
            )
                    .mapValues { (_, drawableRes) -> context.toBitmap(drawableRes) }
                    .mapValues { (_, bitmap) -> bitmap?.let { BitmapDescriptorFactory.fromBitmap(it) } }
        }
    }
}
