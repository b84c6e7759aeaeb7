/*
 * Turns a flow of focus entry and exit interactions into a Compose Boolean state. The state is
 * true while at least one entry has no matching exit yet.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

@Composable
fun HasStateFlow.collectIsFocusedAsState(): State<Boolean> {
    val isFocused = remember { mutableStateOf(false) }
    // The effect is keyed on the receiver, so a new receiver restarts collection with an empty
    // list.
    LaunchedEffect(this) {
        val focusDownInteractions = mutableListOf<FocusInteractionEntry>()
        // An exit is matched to its entry by equality. An exit whose entry is not in the list
        // leaves the state unchanged.
        stateFlow.collect {
            when (it) {
                is FocusInteractionEntry -> focusDownInteractions.add(it)
                is FocusInteractionExit -> focusDownInteractions.remove(it.entry)
            }
            isFocused.value = focusDownInteractions.isNotEmpty()
        }
    }

    return isFocused
}
