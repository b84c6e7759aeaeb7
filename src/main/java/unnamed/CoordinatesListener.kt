package unnamed

/**
 * Listener that receives the [LayoutCoordinates] of a component.
 */
fun interface CoordinatesListener : Modifier.Element {

    /**
     * Single abstract method, so a lambda can implement this listener.
     */
    fun onCoordinatesChanged(coordinates: LayoutCoordinates)
}
