/*
 * Builds two modifiers whose outlines extend the laid-out box by 30 dp along one axis, for use
 * with ShadowFactory.withShadow. Both are created once at file level and shared by every caller of
 * applyOrientationShadow, which picks one and chains it after the receiver.
 */
package unnamed

private val shadowOffset = 30.dp

// Outline extended by shadowOffset on the left and right sides
private val verticalShadow = ShadowFactory.withShadow(
    Modifier,
    object : OutlineProvider {
        override fun createOutline(
            size: Size2,
            layoutDirection: LayoutDirection,
            density: Density,
        ): Outline3 {

            // The dp offset is converted per call with the given density; at density 2, a 100x50
            // px box becomes -60,0 to 160,50.
            val offsetPx = density.toPx(shadowOffset)
            return Outline3.GenericOutline(
                Rect2(
                    -offsetPx,
                    0f,
                    (size.width + offsetPx),
                    (size.height)
                )
            )
        }
    }
)

// Outline extended by shadowOffset on the top and bottom sides
private val horizontalShadow = ShadowFactory.withShadow(
    Modifier,
    object : OutlineProvider {
        override fun createOutline(
            size: Size2,
            layoutDirection: LayoutDirection,
            density: Density,
        ): Outline3 {

            val offsetPx = density.toPx(shadowOffset)
            return Outline3.GenericOutline(
                Rect2(
                    0f,
                    -offsetPx,
                    (size.width),
                    (size.height + offsetPx)
                )
            )
        }
    }
)

fun Modifier.applyOrientationShadow(orientation: Orientation): Modifier {
    // Vertical orientation extends left and right; any other orientation extends top and bottom.
    val shadow = if (orientation == Orientation.Vertical) verticalShadow
    else horizontalShadow

    return this.then(shadow)
}
