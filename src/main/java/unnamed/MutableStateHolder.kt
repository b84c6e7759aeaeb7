package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy

/**
 * Carries no value and acts only as a trigger. Readers call observe(), and writers call
 * invalidate() to force a refresh.
 */
@JvmInline
value class MutableStateHolder(
    private val state: MutableState<Unit> = mutableStateOf(Unit, neverEqualPolicy())
) {
    // Reading the value registers the current reader as an observer of the state
    fun observe() {
        state.value
    }

    // With a never-equal policy, writing Unit always notifies the observers
    fun invalidate() {
        state.value = Unit
    }
}
