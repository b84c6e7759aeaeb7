package unnamed

/**
 * Adds conversion to an animation-vector spec on top of Transformable2.
 */
interface Transformable3<T> : Transformable2<T> {
    /**
     * Converts this [Transformable3] of type [T] to a [DelayedDurationSpec] of type [V],
     * using the given [converter].
     */
    fun <V : AnimationVector> convert(converter: ValueCodec<T, V>): DelayedDurationSpec<V>
}
