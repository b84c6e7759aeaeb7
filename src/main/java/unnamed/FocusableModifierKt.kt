package unnamed

import androidx.compose.foundation.FocusableKt

/**
 * The requester and the focus listener are chained onto this modifier, so anything the caller set
 * earlier stays outside all three.
 */
fun Modifier.focusable(
    enabled: Boolean,
    focusRequester: androidx.compose.ui.focus.o,
    interactionSource: InteractionHandler?,
    onFocusChanged: (FocusState2) -> Unit,
): Modifier {
    // attach the requester, then the focus listener, then make the result focusable
    return FocusableKt.a(
        androidx.compose.ui.focus.b.a(androidx.compose.ui.focus.p.a(this, focusRequester), onFocusChanged),
        enabled,
        interactionSource,
    )
}
