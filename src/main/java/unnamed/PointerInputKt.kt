package unnamed

import androidx.compose.ui.input.pointer.SuspendPointerInputElement

/**
 * One shared empty instance, reused rather than created per use.
 */
internal val defaultPointerInputList: ItemsState = ItemsState(emptyList())

/**
 * Only the handler is set; the three leading arguments are null.
 */
internal fun pointerInputModifier(
    pointerInputHandler:
        suspend GestureScope.() -> Unit
): PointerInputModifier = PointerInputModifierImpl(null, null, null, pointerInputHandler)

/* (non-kdoc)
 * Attaches a suspending pointer input [block] keyed by [key1] and [key2].
 */
internal fun Modifier.pointerInput(
    key1: Any?,
    key2: Any?,
    block: suspend GestureScope.() -> Unit
) = this then SuspendPointerInputElement(key1, key2, pointerInputHandler = block)

/* (non-kdoc)
 * Attaches a suspending pointer input [block] keyed by [key1].
 */
internal fun Modifier.pointerInput(
    key1: Any?,
    block: suspend GestureScope.() -> Unit
) = this then SuspendPointerInputElement(key1, pointerInputHandler = block)
