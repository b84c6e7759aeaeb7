package unnamed

/**
 * Modifier that executes an action on placement
 */
internal interface PlacementListener : Modifier2 {
    /**
     * Receives the layout coordinates once the modifier has been placed.
     */
    fun onPlaced(coordinates: LayoutCoordinates)
}
