/*
 * Shows prebook park markers with an optional search query and user location, and opens
 * dismissible marker details.
 */
package unnamed

import com.solvezo.empark.data.api.common.models.LatLngCoordinates

interface PrebooksMapView {

    fun showMarkers(markers: List<PrebookParkMarker>, searchQuery: String?, userLatLngCoordinates: LatLngCoordinates?)

    fun setSearchDelegate(searchDelegate: SearchDelegate?)

    fun showMarkerDetails(marker: PrebookParkMarker, dismissAction: () -> Unit)
}
