/*
 * Models a paint source as a solid color, an alpha-adjusted gradient or an empty placeholder,
 * where the factory picks the variant and mergeWith lets gradients win and empty brushes fall
 * back.
 */
package unnamed

interface Brush {
    val alpha: Float
    val color: Long
    val brush: BrushSource?

    object EmptyBrush : Brush {
        override val alpha: Float = Float.NaN
        override val color: Long = Color2.defaultColor
        override val brush: BrushSource? = null
    }

    companion object BrushFactory {
        // 16L is the value of an unspecified color
        fun ofColor(color: Long): Brush =
            if (color != 16L) {
                ColorStyle(color)
            } else {
                EmptyBrush
            }

        fun ofBrush(brush: BrushSource?, alpha: Float): Brush =
            when (brush) {
                null -> EmptyBrush
                is SolidColor -> ofColor(withAlpha(brush.value, alpha))
                is GradientSource -> AlphaGradient(gradient = brush, customAlpha = alpha)
            }
    }

    fun orElse(block: () -> Brush): Brush {
        if (this != EmptyBrush) {
            return this
        } else {
            return block()
        }
    }

    fun mergeWith(other: Brush): Brush =
        when {
            // When both are gradients, other's gradient is kept and its alpha is resolved against
            // this brush's alpha through floatOrDefault.
            other is AlphaGradient && this is AlphaGradient ->
                AlphaGradient(gradient = other.gradient, customAlpha = other.alpha.floatOrDefault { this.alpha })
            other !is AlphaGradient && this is AlphaGradient -> this
            other is AlphaGradient && this !is AlphaGradient -> other
            else -> other.orElse { this }
        }
}
