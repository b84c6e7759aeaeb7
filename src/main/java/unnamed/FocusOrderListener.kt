package unnamed

/**
 * A [Modifier.Element] that receives a [FocusOrder].
 */
@Deprecated("")
interface FocusOrderListener : Modifier.Element {
    /**
     * Called with the FocusOrder that this element receives.
     */
    fun onFocusOrderChanged(focusOrder: FocusOrder)
}
