package unnamed

import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable

// Animates the text field transition with a 150 ms tween
internal val textFieldTransitionSpec: @Composable TextFieldSpecs.TransitionScope<FocusState>.() -> Transformable2<Float> =
    { tween(durationMillis = 150) }
