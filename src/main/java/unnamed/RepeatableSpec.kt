/*
 * Wraps an inner animation spec with an iteration count, a repeat mode and a start offset. Two
 * specs are equal when all four fields match, and hashCode mixes those fields in the same order.
 * The convert method turns the inner spec into its vector form and wraps it in
 * RepeatableVectorizedSpec, passing the other three values through unchanged.
 */
package unnamed

class RepeatableSpec<T>(
    private val iterations: Int,
    private val animation: Transformable3<T>,
    private val repeatMode: RepeatMode,
    private val initialStartOffset: Long,
) : Transformable2<T> {
    override fun equals(other: Any?): Boolean =
        other is RepeatableSpec<*> &&
                other.iterations == iterations &&
                other.animation == animation &&
                other.repeatMode == repeatMode &&
                other.initialStartOffset == initialStartOffset

    override fun hashCode(): Int {
        var result = iterations
        result = 31 * result + animation.hashCode()
        result = 31 * result + repeatMode.hashCode()
        result = 31 * result + initialStartOffset.hashCode()
        return result
    }

    override fun <V : AnimationVector> convert(converter: ValueCodec<T, V>): Loadable<V> =
        RepeatableVectorizedSpec(
            iterations,
            animation.convert(converter),
            repeatMode,
            initialStartOffset
        )
}
