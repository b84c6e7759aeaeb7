/*
 * Dispatches IME (input method) actions from a text field. runImeAction first looks up the user's
 * callback for the action in keyboardActions. Only when that callback is null does it fall back to
 * performImeAction's built-in handling, which moves focus or hides the keyboard. Both lateinit
 * fields must be assigned before any action arrives, or reading them throws.
 */
package unnamed

import androidx.compose.ui.focus.d

internal class KeyboardActionHandler(private val keyboardController: KeyboardController?) :
    KeyboardActions {
    /**
     * Read only by runImeAction, so it must be set before that method is called.
     */
    lateinit var keyboardActions: KeyboardActionSet
    /**
     * Read only for the next and previous actions in performImeAction.
     */
    lateinit var focusManager: FocusManager

    override fun performImeAction(imeAction: ImeAction) {
        val constants = ImeAction.Companion
        when {
            imeAction == constants.next() -> {
                focusManager.moveFocus(d.b.e())
            }
            imeAction == constants.previous() -> {
                focusManager.moveFocus(d.b.f())
            }
            imeAction == constants.done() -> {
                // With a null controller, done does nothing here.
                keyboardController?.hide()
            }
            // These actions are only handled by user callbacks, so without one nothing happens.
            imeAction == constants.go() ||
                    imeAction == constants.search() ||
                    imeAction == constants.send() -> {
                // no default behaviour
            }
            imeAction == constants.defaultAction() ||
                    imeAction == constants.none() -> {
                // no default behaviour
            }
        }
    }

    fun runImeAction(imeAction: ImeAction) {
        val constants = ImeAction.Companion
        val action = when {
            imeAction == constants.done() -> {
                keyboardActions.onDone()
            }
            imeAction == constants.go() -> {
                keyboardActions.onGo()
            }
            imeAction == constants.next() -> {
                keyboardActions.onNext()
            }
            imeAction == constants.previous() -> {
                keyboardActions.onPrevious()
            }
            imeAction == constants.search() -> {
                keyboardActions.onSearch()
            }
            imeAction == constants.send() -> {
                keyboardActions.onSend()
            }
            imeAction == constants.defaultAction() || imeAction == constants.none() -> {
                null
            }
            else -> {
                // An unlisted action throws IllegalStateException here, while performImeAction
                // silently ignores it.
                error("invalid ImeAction")
            }
        }
        // A non-null callback runs and suppresses the default. For example, if onNext is set,
        // focus does not move.
        action?.invoke(this) ?: performImeAction(imeAction)
    }
}
