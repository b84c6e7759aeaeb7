/*
 * Attaches a tap handler that reports Press, Release and Cancel interactions to an optional
 * interaction source and calls onPress with the tap position. The active Press is held in
 * remembered state that the gesture callback and the dispose handler share. This keeps at most one
 * press outstanding: a new press cancels the previous one, the end of a gesture emits Release or
 * Cancel, and disposal cancels any press that is left over.
 */
package unnamed

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.foundation.gestures.detectTapAndPress
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.pointerInput
import kotlinx.coroutines.launch

fun Modifier.tapPressModifier(
    interactionSource: MutableInteractionSource?,
    enabled: Boolean,
    onPress: (Offset) -> Unit
): Modifier {
    // When disabled, the receiver comes back unchanged, so nothing is emitted and onPress is never
    // called.
    if (!enabled) return this

    return composed(
        factory = {
            val scope = rememberCoroutineScope()

            val pressed = remember<MutableState<PressInteraction.Press?>> { mutableStateOf(null) }

            val currentOnPress = rememberUpdatedState(onPress)

            // Cancel a press that is still in progress when the effect is disposed
            DisposableEffect(interactionSource) {
                onDispose {
                    pressed.value?.let {
                        // tryEmit is used because onDispose cannot suspend.
                        interactionSource?.tryEmit(PressInteraction.Cancel(it))
                        pressed.value = null
                    }
                }
            }

            Modifier.pointerInput(interactionSource) {
                // Emission is launched in the composition scope so the gesture is not blocked.
                // tryAwaitRelease then returns true when the pointer is released and false when
                // the gesture is cancelled.
                val tapCallback: suspend PressGestureScope.(Offset) -> Unit = { offset ->
                    scope.launch {
                        // End the previous press before starting a new one
                        if (pressed.value != null) {
                            interactionSource?.emit(PressInteraction.Cancel(pressed.value!!))
                            pressed.value = null
                        }

                        val press = PressInteraction.Press(offset)
                        interactionSource?.emit(press)
                        pressed.value = press
                    }

                    val tapGestureTrigger = tryAwaitRelease()
                    scope.launch {
                        // If the press was already cleared, for example by a newer press or by
                        // disposal, nothing is emitted.
                        pressed.value?.let {
                            if (tapGestureTrigger) {
                                interactionSource?.emit(PressInteraction.Release(it))
                            } else {
                                interactionSource?.emit(PressInteraction.Cancel(it))
                            }
                            pressed.value = null
                        }
                    }
                }

                // The second lambda reads currentOnPress.value, so the latest onPress is used
                // without restarting pointerInput, which is keyed only on interactionSource.
                detectTapAndPress(
                    tapCallback,
                    { offset -> currentOnPress.value(offset) }
                )
            }
        }
    )
}
