/*
 * Sealed base that keeps a visibility flag, starting false, in a MutableValueHolder, while
 * subclasses supply current and target state of type S, transitions and reset.
 */
package unnamed

internal sealed class AnimationState3<S> {

    private val visibleState: MutableValueHolder<Boolean> = sharedFlowOfDefault(initialValue = false)

    internal fun isVisible(): Boolean = visibleState.value

    internal fun setVisible(visible: Boolean) {
        visibleState.value = visible
    }

    internal abstract fun getCurrentState(): S
    internal abstract fun getTargetState(): S

    internal abstract fun setCurrentState(state: S)
    internal abstract fun setTransition(transition: TextFieldSpecs<S>)

    internal abstract fun reset()
}
