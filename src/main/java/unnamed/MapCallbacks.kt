package unnamed

/**
 * Told by MapViewComponent once its GoogleMap is ready and configured.
 */
interface MapCallbacks {
    fun onMapReady()
}
