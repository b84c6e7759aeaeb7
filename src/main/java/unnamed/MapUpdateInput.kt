/*
 * Groups a marker LatLng, context token set and rendered positions into one value.
 */
package unnamed

import com.google.android.gms.maps.model.LatLng

data class MapUpdateInput(
    val markerLatLng: LatLng,
    val currentContextTokens: HashSet<String>,
    val currentRenderedPositions: List<GeoPositionViewModel>
)
