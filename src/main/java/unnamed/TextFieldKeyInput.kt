/*
 * Adds key handling to a text field modifier. composed lets the input and keyboard states be
 * remembered across recompositions. A new KeyInputProcessor is built on each composition from the
 * current value, flags, mappings and callbacks, and its process method is then passed to
 * Modifier.a.
 */
package unnamed

import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.input.key.a

internal fun Modifier.textFieldKeyInput(
    textLayout: TextLayoutState,
    selectionState: TextFieldSelectionState,
    value: FieldValue,
    onValueChange: (FieldValue) -> Unit,
    readOnly: Boolean,
    enabled: Boolean,
    offsetMapping: OffsetMapping,
    keyboardActions: KeyboardActionHandler,
    options: Int,
): Modifier = composed {
    val state = remember { InputState() }
    val keyboardState = remember { KeyboardState() }
    val keyInputProcessor = KeyInputProcessor(
        value = value,
        readOnly = readOnly,
        enabled = enabled,
        inputState = state,
        offsetMapping = offsetMapping,
        keyState = keyboardState,
        textLayoutState = textLayout,
        selectionState = selectionState,
        keyboardActions = keyboardActions,
        editOperation = onValueChange,
        options = options
    )
    Modifier.a(keyInputProcessor::process)
}
