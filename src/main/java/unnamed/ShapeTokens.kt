/*
 * Shared shape constants built on first access to the object; public ones take one radius each,
 * private ones four corner values, a rectangle, or an outline set.
 */
package unnamed

object ShapeTokens {
    val largeShape: Shape = ShapeFactory.all(28.0f.dp)
    val smallShape: Shape = ShapeFactory.all(4.0f.dp)
    val mediumShape: Shape = ShapeFactory.all(16.0f.dp)
    val cardShape: Shape = ShapeFactory.all(12.0f.dp)
    val buttonShape: Shape = ShapeFactory.all(8.0f.dp)

    private val topShape: Shape = ShapeFactory.corners(28.0f.dp, 28.0f.dp, 0.0f.dp, 0.0f.dp)
    /**
     * Nonzero values sit in the middle two slots, unlike the sibling corner shapes.
     */
    private val bottomShape: Shape = ShapeFactory.corners(0.0f.dp, 16.0f.dp, 16.0f.dp, 0.0f.dp)
    private val topMediumShape: Shape = ShapeFactory.corners(16.0f.dp, 16.0f.dp, 0.0f.dp, 0.0f.dp)
    private val smallTopShape: Shape = ShapeFactory.corners(4.0f.dp, 4.0f.dp, 0.0f.dp, 0.0f.dp)
    private val rectangleShape: Shape = ShapeFactory.rectangle()
    private val shapeSet: OutlineProvider = ShapeOutlines.create()
}
