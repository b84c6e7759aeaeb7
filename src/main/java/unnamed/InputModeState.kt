/*
 * Keeps the current InputMode in a mutable value holder; inputMode reads the holder's value and
 * setInputMode replaces it.
 */
package unnamed

internal class InputModeState(
    initialInputMode: InputMode,
    private val onRequestInputModeChange: (InputMode) -> Boolean
) : InputModeHolder {
    private val inputModeHolder: MutableValueHolder<InputMode> = mutableValueHolderOf(initialInputMode)

    override val inputMode: InputMode
        get() = this.inputModeHolder.value

    fun setInputMode(value: InputMode) {
        inputModeHolder.value = value
    }
}
