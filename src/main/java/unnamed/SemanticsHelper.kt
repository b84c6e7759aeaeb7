/*
 * generateId returns increasing ids from a shared atomic counter, starting at 1; appendSemantics
 * chains an AppendedSemanticsElement onto the modifier.
 */
package unnamed

import androidx.compose.ui.semantics.AppendedSemanticsElement
import java.util.concurrent.atomic.AtomicInteger

private var idCounter = AtomicInteger(0)

fun generateId() = idCounter.addAndGet(1)

fun UiModifier.appendSemantics(
    mergeDescendants: Boolean = false,
    properties: KeyValueWriter.() -> Unit,
) = then(
    AppendedSemanticsElement(
        mergeDescendants = mergeDescendants,
        properties = properties,
    )
)
