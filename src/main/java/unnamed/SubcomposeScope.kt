package unnamed

import androidx.compose.runtime.Composable

/**
 * Extends LayoutMeasureScope, so subcompose can be called while measuring.
 */
interface SubcomposeScope : LayoutMeasureScope {
    /**
     * Subcompose the content into the main layout passing the [slotId].
     */
    fun subcompose(slotId: Any?, content: @Composable () -> Unit): List<Measurable>
}
