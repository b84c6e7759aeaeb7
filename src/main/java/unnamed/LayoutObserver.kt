/*
 * Lets a BaseItem opt into size and coordinate callbacks; both do nothing by default.
 */
package unnamed

interface LayoutObserver : BaseItem {

    fun onSizeChanged(size: IntSize) {}
    fun onCoordinatesChanged(coordinates: LayoutCoordinates) {}
}
