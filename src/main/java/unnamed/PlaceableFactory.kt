/*
 * Builds Placeable2 instances, passing the size and the deferred place callback through unchanged.
 */
package unnamed

class PlaceableFactory {

    fun createPlaceable(
        width: Int,
        height: Int,
        place: () -> IntOffset
    ): Placeable2 {
        return Placeable2(
            width = width,
            height = height,
            place = place
        )
    }
}
