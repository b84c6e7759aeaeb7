/*
 * Map cluster item for one multipass park, placed at the park's coordinates and identified by its
 * center-managed id. Equality and hash use only that id, so copies differing only in selection
 * compare equal. Both icons are loaded together into a companion map shared by every marker and
 * keyed by selection state.
 */
package unnamed

import android.content.Context
import com.solvezo.empark.R
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.LatLng

data class MultipassMarker(
    val catalog: MultipassParkCatalogViewModel,
    val selected: Boolean,
) : MapClusterItem {

    override fun withSelected(selected: Boolean): MapClusterItem =
        copy(selected = selected)

    override fun getIcon(context: Context): BitmapDescriptor? {
        // After the first load the map always holds two keys, even when a descriptor is null, so
        // later calls reuse it whatever context they pass.
        if (markerIcons.isEmpty()) loadMarkerIcons(context)
        return markerIcons[selected]
    }

    override val id: String = catalog.park.centerManagedId

    override fun getPosition(): LatLng = LatLng(catalog.park.coordinates.lat, catalog.park.coordinates.lng)
    override fun getTitle(): Nothing? = null
    override fun getSnippet(): Nothing? = null
    override fun getZIndex(): Float = 0f

    override fun equals(other: Any?): Boolean = id == (other as? MultipassMarker)?.id
    override fun hashCode(): Int = id.hashCode()
    override fun getContentDescription(): String = catalog.park.name

    companion object {
        private var markerIcons: Map<Boolean, BitmapDescriptor?> = mapOf()

        private fun loadMarkerIcons(context: Context) {
            markerIcons = mapOf(
                false to context.toBitmapDescriptor(R.drawable.map_marker_park),
                true to context.toBitmapDescriptor(R.drawable.map_marker_park_selected)
            )
        }
    }
}
