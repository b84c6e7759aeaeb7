/*
 * Represents one catalog location on the map as a cluster item whose icon depends on its location
 * type and on whether it is selected. The first getIcon call builds the icons for all ten type and
 * selection pairs and stores them in a companion map that every marker shares. Equality and
 * hashing use only id, so markers that differ in name, position or selection compare equal.
 */
package unnamed

import android.content.Context
import com.solvezo.empark.R
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng

data class CatalogMarker(
    override val id: String,
    val name: String,
    val coordinates: GeoPoint,
    val type: CatalogLocationType,
    val selected: Boolean = false,
) : MapClusterItem {

    /**
     * Returns a copy and leaves this instance unchanged; the copy still equals the original
     * because equals compares only id.
     */
    override fun withSelected(selected: Boolean): MapClusterItem = copy(selected = selected)

    override fun getPosition(): LatLng = LatLng(coordinates.lat, coordinates.lng)

    override fun getZIndex(): Float = 0f

    override fun getContentDescription(): String = name

    override fun getTitle(): String? = null

    override fun getSnippet(): String? = null

    override fun getIcon(context: Context): BitmapDescriptor? {
        // Icons are built once and shared by all markers
        if (icons.isEmpty()) {
            // The cache is filled only while it is empty, so every later call reuses the icons
            // decoded with the Context from that first call.
            icons = createIcons(context)
        }
        // For example, a selected PARK marker looks up (PARK, true) and gets the park_selected
        // descriptor. The result is null when that drawable produced no bitmap.
        return icons[Pair(type, selected)]
    }

    /**
     * A null or non-CatalogMarker argument yields a null id on the right, which never equals the
     * non-null id, so the result is false.
     */
    override fun equals(other: Any?): Boolean = id == (other as? CatalogMarker)?.id

    override fun hashCode(): Int = id.hashCode()

    companion object {
        private var icons: Map<Pair<CatalogLocationType, Boolean>, BitmapDescriptor?> = mapOf()
        // A drawable that context.toBitmap cannot convert keeps its key with a null value instead
        // of being dropped. The map therefore always holds ten entries and is never empty after a
        // build.
        private fun createIcons(context: Context) = mapOf(
            (CatalogLocationType.PARK to false) to R.drawable.map_marker_park,
            (CatalogLocationType.PARK_WITH_AVAILABLE_CHARGERS to false) to R.drawable.map_marker_park_with_available_chargers,
            (CatalogLocationType.PARK_WITH_UNAVAILABLE_CHARGERS to false) to R.drawable.map_marker_park_with_unavailable_chargers,
            (CatalogLocationType.AVAILABLE_CHARGING_STATION to false) to R.drawable.map_marker_charging_station_available,
            (CatalogLocationType.UNAVAILABLE_CHARGING_STATION to false) to R.drawable.map_marker_charging_station_unavailable,
            (CatalogLocationType.PARK to true) to R.drawable.map_marker_park_selected,
            (CatalogLocationType.PARK_WITH_AVAILABLE_CHARGERS to true) to R.drawable.map_marker_park_with_available_chargers_selected,
            (CatalogLocationType.PARK_WITH_UNAVAILABLE_CHARGERS to true) to R.drawable.map_marker_park_with_unavailable_chargers_selected,
            (CatalogLocationType.AVAILABLE_CHARGING_STATION to true) to R.drawable.map_marker_charging_station_available_selected,
            (CatalogLocationType.UNAVAILABLE_CHARGING_STATION to true) to R.drawable.map_marker_charging_station_unavailable_selected,
        ).mapValues { entry ->
            context.toBitmap(entry.value)
                ?.let(BitmapDescriptorFactory::fromBitmap)
        }
    }
}
