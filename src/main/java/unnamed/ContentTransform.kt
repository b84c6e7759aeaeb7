/*
 * Holds the enter and exit transitions used when content is swapped, with a z-index and an
 * optional size transform for the incoming content.
 */
package unnamed

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition

class ContentTransform(
    targetContentEnter: EnterTransition,
    initialContentExit: ExitTransition,
    targetContentZIndex: Float = 0f,
    sizeTransform: SizeTransform? = androidx.compose.animation.SizeTransform(),
) {
    val targetContentEnter: EnterTransition = targetContentEnter
    val initialContentExit: ExitTransition = initialContentExit
    /**
     * The z-index sits in a float state holder and is only exposed read-only through zIndex.
     */
    private val zIndexProperty: FloatValueProperty = mutableFloatStateOf(targetContentZIndex)
    val zIndex: Float get() = zIndexProperty.getFloatValue()
    /**
     * This can only be changed from inside the class, and it may be null.
     */
    var sizeTransform: SizeTransform? = sizeTransform
        private set

}
