/*
 * Delay-only policy: instances are equal when their delays match, and convert always yields a
 * delayed spec of that delay.
 */
package unnamed

class FixedDelayPolicy<T>(
    private val delay: Int = 0
) : Transformable3<T> {

    override fun equals(other: Any?): Boolean = (other is FixedDelayPolicy<*>) && (other.delay == this.delay)

    /**
     * Returning the delay itself keeps hashCode consistent with equals.
     */
    override fun hashCode(): Int = delay

    /**
     * The converter argument is not used.
     */
    override fun <V : AnimationVector> convert(converter: ValueCodec<T, V>): DelayedDurationSpec<V> {
        return DelayedAnimationSpec2(delay)
    }
}
