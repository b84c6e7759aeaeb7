/*
 * Maps key events with Alt held to the LINE_LEFT, LINE_RIGHT, HOME and END actions, and with Shift
 * also held to their SELECT_ variants. Any event that gets no action here goes to DefaultKeyMapper
 * instead.
 */
package unnamed

import android.view.KeyEvent

object KeyMappings {

    /**
     * Key mapping for Alt-based line and home/end navigation,
     * falling back to the default mapping for other events.
     */
    val keyMapping: KeyMapper = object : KeyMapper {
        // A null from the when, whether from an unmatched key or from no Alt modifier, falls
        // through the elvis to the default mapper's result.
        override fun map(event: KeyEvent): KeyAction? {
            return when {
                // Shift plus Alt must be tested first, because the Alt-only branch would also
                // match those events and return the non-selecting action.
                hasShiftModifier(event) && hasAltModifier(event) -> {
                    val key = event.toKey()
                    when {
                        key.matches(Key.KeyCombos.lineLeft()) -> KeyAction.SELECT_LINE_LEFT
                        key.matches(Key.KeyCombos.lineRight()) -> KeyAction.SELECT_LINE_RIGHT
                        key.matches(Key.KeyCombos.home()) -> KeyAction.SELECT_HOME
                        key.matches(Key.KeyCombos.end()) -> KeyAction.SELECT_END
                        else -> null
                    }
                }
                hasAltModifier(event) -> {
                    val key = event.toKey()
                    when {
                        key.matches(Key.KeyCombos.lineLeft()) -> KeyAction.LINE_LEFT
                        key.matches(Key.KeyCombos.lineRight()) -> KeyAction.LINE_RIGHT
                        key.matches(Key.KeyCombos.home()) -> KeyAction.HOME
                        key.matches(Key.KeyCombos.end()) -> KeyAction.END
                        else -> null
                    }
                }
                else -> null
            } ?: DefaultKeyMapper.instance().map(event)
        }
    }
}
