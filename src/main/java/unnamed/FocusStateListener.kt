/*
 * A Modifier element that receives a callback with each new focus state.
 */
package unnamed

@Deprecated("use Modifier.onFocusChanged instead")
internal interface FocusStateListener : Modifier.Element {
    fun onFocusStateChanged(focusState: FocusState)
}
