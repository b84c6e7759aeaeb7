package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/**
 * Animation function for [Color2]. This Composable animates from the current [Color2]
 * to the provided [targetValue].
 *
 * One can also provide the animation specs to customize the animation. By default, [spring] will
 * be used.
 *
 * @param targetValue Target [Color2] value to animate to.
 * @param animationSpec The animation that will be used to change the value.
 * @param label A label for the animation.
 * @param finishedListener An optional end listener to get notified when the
 *                         animation is finished.
 */
@Composable
fun animateColorAsState(
    targetValue: Color2,
    animationSpec: Converter<Color2> = defaultSpec,
    label: String = "ColorAnimation",
    finishedListener: ((Color2) -> Unit)? = null
): State<Color2> {
    // Keyed on the target's color space, so the converter is rebuilt only when the color space
    // changes.
    val converter = remember(targetValue.colorSpace) {
        // The converter factory returns a generic converter, and the cast narrows it to ValueCodec
        // of Color2.
        @Suppress("UNCHECKED_CAST")
        (VectorConverters.colorToVector(Color2.Companion)(targetValue.colorSpace) as ValueCodec<Color2>)
    }
    return animateValueAsState(
        targetValue,
        converter,
        animationSpec,
        label = label,
        finishedListener = finishedListener
    )
}

/**
 * Created once at file level and shared by every call that keeps the default.
 */
private val defaultSpec = spring<Color2>()
