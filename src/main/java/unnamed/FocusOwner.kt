package unnamed

import android.view.KeyEvent
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusTargetNode

/**
 * Gives the owner access to the focus system.
 */
interface FocusOwner : FocusManager {
    /**
     * Dispatch and propagate a [KeyEvent] to the compose hierarchy.
     *
     * @param keyEvent the [KeyEvent] that should be dispatched to the appropriate component.
     * @param onFocusedItem callback for the focused item; returns false by default.
     */
    fun dispatchKeyEvent(keyEvent: KeyEvent,
                         onFocusedItem: () -> Boolean = { false }): Boolean

    /**
     * Unlike moveFocus and clearFocus, this returns nothing, so the caller cannot tell from the
     * call whether focus moved.
     */
    fun requestFocusFor(node: FocusTargetNode)

    /**
     * Perform a search in the given direction, calling [onFound] on a suitable candidate.
     *
     * @param focusDirection the direction in which the search is to be performed.
     * @param focusedRect is an optional rectangle to represent the currently focused rect.
     * @param onFound is a call-back to be invoked when a suitable candidate is found.
     */
    fun searchInDirection(
        focusDirection: FocusDirection,
        focusedRect: Rect2?,
        onFound: (FocusTargetNode) -> Boolean,
    ): Boolean?

    /**
     * Move focus in the specified direction.
     *
     * @return true if focus moved successfully. False otherwise.
     */
    fun moveFocus(focusDirection: FocusDirection?, previouslyFocusedRect: Rect2?): Boolean

    /**
     * Clears focus from Compose.
     *
     * @param force If true, focus is cleared even where focusing is otherwise not allowed.
     * @param refreshFocusEvents If true, focus event modifiers are notified even if the focus
     *  state does not change.
     * @param clearOwnerFocus If false, then the owner view is not cleared of focus.
     * @param focusDirection The direction of focus movement that caused this clearFocus() call.
     *
     * @return true if we successfully cleared focus. False otherwise.
     */
    fun clearFocus(
        force: Boolean,
        refreshFocusEvents: Boolean,
        clearOwnerFocus: Boolean,
        focusDirection: FocusDirection,
    ): Boolean

    /**
     * Takes no options, unlike clearFocus, where callers choose force, event refresh, owner
     * clearing and the direction of the move.
     */
    fun clearFocusState()

    /**
     * The result is typed as a Modifier, not a manager type.
     */
    fun getFocusTransactionManager(): Modifier

    /**
     * The result is typed as FocusState2.
     */
    fun getFocusProperties(): FocusState2

    /**
     * Takes a FocusChangeListener, while registerFocusNode takes a FocusNode, so the two calls
     * accept different node types.
     */
    fun resetFocusNode(node: FocusChangeListener)

    fun registerFocusNode(node: FocusNode)

    /**
     * Returns the bounding rectangle of the focused item, if any.
     */
    fun getFocusedRect(): Rect2?

    fun getRootFocusState(): FocusStateManager

    /**
     * Dispatch a [KeyEvent] to the compose hierarchy.
     *
     * @param keyEvent the [KeyEvent] that should be dispatched to the appropriate component.
     * @return true if the event was consumed.
     */
    fun onKeyEvent(keyEvent: KeyEvent): Boolean

    /**
     * Dispatch a [RotaryScrollEvent] to the focused item in the compose hierarchy.
     *
     * @param event the [RotaryScrollEvent] that should be dispatched to the appropriate component.
     * @return true if a focused item consumes the event, otherwise false.
     */
    fun onRotaryScrollEvent(event: RotaryScrollEvent): Boolean
}
