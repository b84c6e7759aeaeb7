/*
 * Text foreground style backed by one solid colour. It never has a brush, and its alpha is read
 * from the colour itself.
 */
package unnamed

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.isSpecified

private class ColorStyle(private val value: Color) : TextForegroundStyle {
    /**
     * An unspecified colour is rejected at construction, so every instance holds a real colour.
     */
    init {
        require(value.isSpecified) {
            "ColorStyle value must be specified, use TextForegroundStyle.Unspecified instead."
        }
    }

    override val alpha: Float
        get() = color.alpha

    override val color: Color
        get() = value

    override val brush: Brush?
        get() = null

    /**
     * Two instances are equal only when their colours match. hashCode uses the same colour, so it
     * stays consistent with equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ColorStyle) return false
        if (value != other.value) return false
        return true
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String {
        return "ColorStyle(value=$value)"
    }
}
