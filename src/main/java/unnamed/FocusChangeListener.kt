/*
 * Declares a callback for focus state changes, on top of BaseItem.
 */
package unnamed

interface FocusChangeListener : BaseItem {
    fun onFocusStateChanged(focusState: FocusState2)
}
