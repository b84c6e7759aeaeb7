/*
 * Base for keyframe-driven properties: subclasses fill values, and createAnimationSpec turns those
 * entries into a keyframe spec for each transition.
 */
package unnamed

import androidx.compose.runtime.Composable

sealed class PropertyValues<T> {
    val values: MutableList<KeyframeConfig<T>> = mutableListOf()

    protected fun createAnimationSpec(delay: Int): @Composable (TextFieldSpecs.TransitionScope<Boolean>) -> Transformable2<T> = { transition ->
        val keyframeSpec = values.map { it.timeMillis to it.toSpec() }.let { pairs ->
            KeyframeSpecs.fromPairs(pairs = pairs)
        }.let {
            // A false transition value wraps the spec in the given delay, and a true value leaves
            // it undelayed. values is read each time the lambda runs.
            if (!transition.value()) {
                KeyframeSpecs.delayed(keyframeSpec = it, delay = delay)
            } else {
                it
            }
        }

        keyframeSpec
    }

    @Composable
    abstract fun createKeyframes(coreViewModelProvider: TextFieldSpecs<Boolean>, ss: String, i: Int): State<T>
}
