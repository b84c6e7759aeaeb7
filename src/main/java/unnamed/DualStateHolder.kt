/*
 * Keeps two values that both start at initialState, each in its own shared-flow holder.
 * currentState reads and writes the first. targetState only reads the second, which changes solely
 * through setSecondaryState. setTransition and reset have empty bodies.
 */
package unnamed

class DualStateHolder<S>(
    initialState: S
) : AnimationState3<S>() {
    private val primaryState = sharedFlowOfDefault(initialState)
    private val secondaryState = sharedFlowOfDefault(initialState)

    override var currentState: S
        get() = primaryState.value
        set(value) { primaryState.value = value }

    override val targetState: S
        get() = secondaryState.value

    fun setSecondaryState(value: S) {
        secondaryState.value = value
    }

    override fun setTransition(
        transition: TextFieldSpecs<S>){}

    override fun reset() {}
}
