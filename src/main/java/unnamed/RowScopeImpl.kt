/*
 * Implements the ColumnScope modifiers by chaining layout elements onto the receiver: weight adds
 * a LayoutWeightElement and align adds a HorizontalAlignElement.
 */
package unnamed

import androidx.compose.foundation.layout.HorizontalAlignElement
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

object ColumnScopeImpl : ColumnScope {

    override fun Modifier.weight(weight: Float, fill: Boolean): Modifier {
        // Zero, negative and NaN weights fail here, NaN because any comparison with NaN is false.
        require(weight > 0.0) { "invalid weight $weight; must be greater than zero" }
        return this.then(
            LayoutWeightElement(
                weight = weight.coerceAtMost(Float.MAX_VALUE),
                fill = fill
            )
        )
    }

    override fun Modifier.align(alignment: Alignment.Horizontal) = this.then(
        HorizontalAlignElement(alignment)
    )
}
