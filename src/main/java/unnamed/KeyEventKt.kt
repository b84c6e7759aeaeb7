package unnamed

import android.view.KeyEvent

/**
 * Returns the key for the key code of this event.
 *
 * @see KeyEvent.getKeyCode
 */
internal fun KeyEvent.toKey(): Long = keyFromKeyCode(keyCode)

/**
 * Returns the type of key event: pressed, released, or any other action.
 */
internal fun KeyEvent.toKeyEventType(): Int = if (action == KeyEvent.ACTION_DOWN) {
    // Only ACTION_DOWN and ACTION_UP are told apart. Every other action, such as ACTION_MULTIPLE,
    // maps to start.
    KeyEventActions.end
} else if (action == KeyEvent.ACTION_UP) {
    KeyEventActions.center
} else {
    KeyEventActions.start
}

/**
 * Get the Unicode character for this event.
 *
 * @return The Unicode character for the key, 0 if the key is not mapped to a Unicode
 * character.
 * @see [KeyEvent.getUnicodeChar] for implementation details.
 */
internal fun KeyEvent.toUtf16CodePoint(): Int {
    // The value uses the event's meta state, so shift gives upper case. Dead keys return the code
    // with KeyCharacterMap.COMBINING_ACCENT set.
    return unicodeChar
}

/**
 * Checks if the alt modifier is pressed.
 *
 * @return True if the alt is pressed.
 * @see [KeyEvent.isAltPressed] for implementation details.
 */
internal fun KeyEvent.hasAltModifier(): Boolean {
    // True for either the left or the right alt key.
    return isAltPressed
}

/**
 * Checks if the ctrl modifier is pressed.
 *
 * @return True if the ctrl is pressed.
 * @see [KeyEvent.isCtrlPressed] for implementation details.
 */
internal fun KeyEvent.hasCtrlModifier(): Boolean {
    // True for either the left or the right ctrl key.
    return isCtrlPressed
}

/**
 * Checks if the shift modifier is pressed.
 *
 * @return True if the shift is pressed.
 * @see [KeyEvent.isShiftPressed] for implementation details.
 */
internal fun KeyEvent.hasShiftModifier(): Boolean {
    // True for either the left or the right shift key.
    return isShiftPressed
}
