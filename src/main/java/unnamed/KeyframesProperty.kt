/*
 * Holds keyframes of path values and yields the value at an animation fraction. It finds the
 * surrounding pair, normalises the fraction between them, eases it with the later keyframe's
 * interpolator and passes the result to morphPaths.
 */
package unnamed

class KeyframesProperty(propertyName: String, override val animatorKeyframes: List<Keyframe<List<KeyframeValue>>>) :
    NamedPropertyBase<List<KeyframeValue>>(propertyName) {
    /**
     * Needs at least two keyframes. With fractions 0, 0.5 and 1 and input 0.75, the pair is 1 and
     * 2, and the local value 0.5 goes to keyframe 2's interpolator.
     */
    fun valueAt(fraction: Float): List<KeyframeValue> =
        (animatorKeyframes.indexOfFirst { k -> k.fraction >= fraction } - 1).coerceAtLeast(0).let { i ->
            morphPaths(
                animatorKeyframes[i].value,
                animatorKeyframes[i + 1].value,
                animatorKeyframes[i + 1].interpolator.interpolate(
                    animatorKeyframes[i].fraction.let { a ->
                        ((fraction - a) / (animatorKeyframes[i + 1].fraction - a)).coerceIn(0.0f, 1.0f)
                    }
                )
            )
        }
}
