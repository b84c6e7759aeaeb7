/*
 * Declares a modifier element that receives layout coordinates through onCoordinatesChanged.
 */
package unnamed

interface CoordinatesCallback : Modifier.Element {
    fun onCoordinatesChanged(coordinates: LayoutCoordinates)
}
