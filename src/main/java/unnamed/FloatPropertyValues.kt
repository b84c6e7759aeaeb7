/*
 * Builds a Compose transition animation for a float property driven by a Boolean state. Start and
 * end values come only from the outermost keyframes: true takes the last value of the last holder,
 * and false takes the first value of the first holder.
 */
package unnamed

import androidx.compose.runtime.Composable

internal class FloatPropertyValues : PropertyValues<Float>() {

    @Composable
    override fun createState(
        transition: StateTransition<Boolean>,
        label: String,
        overallDuration: Int
    ): ValueState<Float> {
        // The spec depends on overallDuration and is applied to the transition's current segment.
        val function = createAnimationSpec(overallDuration)
        val vector = Float.VectorConverter
        val other = transition.currentState()
        val initValue: Float
        // For example, current true and target false animates from the last holder's last value
        // back to the first holder's first value. Every holder must be a PropertyValuesHolderFloat
        // and the lists must be non-empty, or the cast or first()/last() throws.
        if (other) {
            val start = values.last().holder as PropertyValuesHolderFloat
            initValue = start.values.last().holder.toFloat()
        } else {
            val start = values.first().holder as PropertyValuesHolderFloat
            initValue = start.values.first().holder.toFloat()
        }
        val other2 = transition.targetState()
        val targetValue: Float
        if (other2) {
            val start = values.last().holder as PropertyValuesHolderFloat
            targetValue = start.values.last().holder.toFloat()
        } else {
            val start = values.first().holder as PropertyValuesHolderFloat
            targetValue = start.values.first().holder.toFloat()
        }
        return createTransitionAnimation(
            transition,
            initValue,
            targetValue,
            function.invoke(transition.segment()),
            vector,
            label
        )
    }

}
