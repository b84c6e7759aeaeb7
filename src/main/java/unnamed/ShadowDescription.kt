/*
 * Module-internal value holding a shadow's color, radius and vertical offset, compared by value.
 */
package unnamed

internal data class ShadowDescription(
    val color: Int,
    val radius: Float,
    val yOffset: Float
)
