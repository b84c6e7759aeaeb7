/*
 * View contract for showing park markers and refreshing, plus loading state.
 */
package unnamed

interface MarkerMapView : BaseScreenView, LoadingView {

    fun showMarkers(markers: List<PrebookParkMarker>)

    fun refresh()
}
