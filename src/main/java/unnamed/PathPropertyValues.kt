/*
 * Animates a path-valued property across a Boolean transition. createState turns the transition
 * into a float time that runs between 0 and durationMillis. It picks a forward or reversed tween
 * for each segment and remembers a lambda that passes the current time through valueAt to get a
 * keyframe list. valueAt picks the active keyframe, works out its progress fraction, folds repeats
 * and reverse playback, and has the keyframe's holder interpolate. Each composer group opened in
 * createState is closed, in reverse order, before the method returns.
 */
package unnamed

internal class PathPropertyValues : PropertyValues<List<KeyframeValue>>() {

    // Groups, tracing and remembered values go through the composer passed in explicitly
    override fun createState(

        transition: TextFieldSpecs<Boolean>,

        key: String,

        durationMillis: Int,

        composer: Composer?,

        changed: Int,

    ): ObservableFlow<List<KeyframeValue>> {
        // composer!! throws if no composer is passed, and this group must be closed by the
        // endReplaceGroup just before the return.
        composer!!.startReplaceGroup(119461169)
        if (isTraceInProgress()) {
            traceEventStart(
                119461169,
                changed,
                -1,
                "androidx.compose.animation.graphics.vector.PathPropertyValues.createState (Animator.kt:214)",
            )
        }
        // Plays forward toward the end state and reversed toward the start state
        val transitionSpec: (TextFieldSpecs.Segment<Boolean>, Composer?, Int) -> Convertible<Float> =
            { segment, specComposer, specChanged ->
                specComposer!!.startReplaceGroup(2115989621)
                if (isTraceInProgress()) {
                    traceEventStart(
                        2115989621,
                        specChanged,
                        -1,
                        "androidx.compose.animation.graphics.vector.PathPropertyValues.createState.<anonymous> (Animator.kt:217)",
                    )
                }
                var spec: Convertible<Float> = tweenSpec(durationMillis, easing = easingCubicEase())
                if (!segment.targetState) {
                    // Segments heading to the false state play the same tween backwards, so time
                    // runs down toward 0.
                    spec = reversed(spec, durationMillis)
                }
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
                specComposer.endReplaceGroup()
                spec
            }
        val stateFlags = changed and 0xE or (changed shl 3 and 0x380)
        val converter = Float.vectorConverter
        val animationFlags = stateFlags shl 3 and 0x1C00 or (stateFlags and 0xE)

        val currentAtEnd = transition.currentState
        composer.startReplaceGroup(-1210845840)
        if (isTraceInProgress()) {
            traceEventStart(
                -1210845840,
                0,
                -1,
                "androidx.compose.animation.graphics.vector.PathPropertyValues.createState.<anonymous> (Animator.kt:222)",
            )
        }
        // The Boolean state becomes a time: true maps to durationMillis and false to 0, so with
        // durationMillis 300, going from false to true animates 0f to 300f.
        val startValue = if (currentAtEnd) durationMillis.toFloat() else 0.0f
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        composer.endReplaceGroup()

        val targetAtEnd = transition.targetState
        composer.startReplaceGroup(-1210845840)
        if (isTraceInProgress()) {
            traceEventStart(
                -1210845840,
                0,
                -1,
                "androidx.compose.animation.graphics.vector.PathPropertyValues.createState.<anonymous> (Animator.kt:222)",
            )
        }
        val endValue = if (targetAtEnd) durationMillis.toFloat() else 0.0f
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        composer.endReplaceGroup()

        val valueState: ObservableFlow<Float> = createTransitionAnimation(
            transition,
            startValue,
            endValue,
            transitionSpec(transition.segment, composer, 0),
            converter,
            key,
            composer,
            animationFlags and 0xE or (animationFlags shl 6 and 0x70000),
        )

        // The derived state is recreated when this instance or the time state changes
        val thisChanged = (changed and 0x1C00 xor 0xC00) > 2048 && composer.changed(this) || (changed and 0xC00) == 2048
        // The time-to-keyframes lambda is rebuilt only on the first composition (Composer.Empty)
        // or when the animated state or this instance changes; otherwise the remembered one is
        // reused.
        val invalid = composer.changed(valueState) or thisChanged
        var cached = composer.rememberedValue()
        if (invalid || cached === Composer.Empty) {
            cached = { valueAt(valueState.value) }
            composer.updateValue(cached)
        }
        @Suppress("UNCHECKED_CAST")
        val convertedSteps = flowOfLazy(cached as () -> List<KeyframeValue>)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        composer.endReplaceGroup()

        return convertedSteps
    }

    private fun valueAt(timeMillis: Float): List<KeyframeValue> {
        // Takes the last keyframe starting at or before the time; earlier times fall back to the
        // first keyframe, and an empty list throws.
        val keyframe =
            values.lastOrNull { entry ->
                entry.timeMillis <= timeMillis
            } ?: values.first()
        // Progress is measured in units of the keyframe's duration and clamped at 0 from below.
        // For example, a keyframe at 100 ms lasting 200 ms, read at 350 ms, gives 1.25.
        var fraction: Float = ((timeMillis - keyframe.timeMillis).toFloat() / keyframe.durationMillis.toFloat()).coerceAtLeast(0f)
        var i = 0
        // Only repeating keyframes wrap: 1.25 becomes 0.25 with i = 1, and Reverse mode on an odd
        // pass flips it to 0.75. With repeatCount 0, 1.25 stays as it is.
        if (keyframe.repeatCount != 0) {
            while (fraction > 1f) {
                fraction -= 1f
                i++
            }
            if (keyframe.repeatMode === RepeatMode.Reverse && i % 2 != 0) {
                fraction = 1f - fraction
            }
        }
        // The holder must be a KeyframesProperty; any other holder throws ClassCastException.
        return (keyframe.holder as KeyframesProperty).interpolate(fraction)
    }
}
