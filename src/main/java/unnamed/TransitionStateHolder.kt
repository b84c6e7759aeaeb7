/*
 * Holds a size state starting at Size3.Zero and exposes it as a MutableValueHolder.
 */
package unnamed

internal class TransitionStateHolder(
    private var transition: TextFieldSpecs<EnterExitState>
) : BaseMarker {
    private val _state = sharedFlowOfDefault(Size3.Zero)
    val state: MutableValueHolder<Size3>
        get() = _state

}
