package unnamed

/**
 * Combines marker display with the loading contract from LoadingView.
 */
interface MarkerMapView : BaseView2, LoadingView {

    fun showMarkers(markers: List<PrebookParkMarker>)

    fun refresh()
}
