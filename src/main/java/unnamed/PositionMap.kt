package unnamed

/**
 * Stores positions of items keyed by [T].
 *
 * @param T type-parameter for key-property
 */
internal class PositionMap<T> {
    /**
     * Mutable map of position
     */
    private val positionMap: MutableMap<T, Float> = mutableMapOf()

    /**
     * Returns position map
     */
    fun getPositions(): Map<T, Float> = positionMap

    /**
     * Adds position of this item into map
     */
    fun T.setPosition(position: Float) {
        // A repeated key overwrites the earlier position. As a member extension, this is callable
        // only with this map as receiver.
        positionMap[this] = position
    }
}
