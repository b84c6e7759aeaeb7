/*
 * Builds a modifier that turns hardware key-down events into focus moves: key codes 19 to 22
 * search focus up, down, left and right, and code 23 shows whatever the visibility provider
 * returns. Events are left unhandled if they come from a missing or virtual device or one without
 * support for source 513, if they are not key-downs, or if their source is 257.
 */
package unnamed

import androidx.compose.ui.focus.FocusDirection

private fun isKeyCode(event: ComposeKeyEvent, keyCode: Int): Boolean {
    return event.key.nativeKeyCode == keyCode
}

fun directionalFocusModifier(
    modifier: Modifier,
    visibilityProvider: VisibilityProvider,
    focusManager: FocusManager
): Modifier {
    return androidx.compose.ui.input.key.a.b(modifier) {
        var handled = false

        val event = it.nativeKeyEvent
        val device = event.device

        // Device checks come first, so virtual or unsupported devices never reach any focus
        // search.
        if (device == null || !device.supportsSource(513 /* 0x201 */) || device.isVirtual) {
            return@b false
        }

        if (it.type != KeyEventType.KeyDown) {
            return@b false
        }

        if (event.source == 257) {
            return@b false
        }

        // handled mirrors focusSearch's result for the direction keys, while code 23 reports true
        // even when getVisibility returns null.
        if (isKeyCode(it, 19)) {
            handled = focusManager.focusSearch(FocusDirection.Up)
        } else {
            if (isKeyCode(it, 20)) {
                handled = focusManager.focusSearch(FocusDirection.Down)
            } else {
                if (isKeyCode(it, 21)) {
                    handled = focusManager.focusSearch(FocusDirection.Left)
                } else {
                    if (isKeyCode(it, 22)) {
                        handled = focusManager.focusSearch(FocusDirection.Right)
                    } else {
                        if (isKeyCode(it, 23)) {
                            visibilityProvider.getVisibility()?.show()
                            handled = true
                        }
                    }
                }
            }
        }

        handled
    }
}
