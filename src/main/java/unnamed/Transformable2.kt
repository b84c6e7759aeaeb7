package unnamed

/**
 * Adds conversion to any ValueVector type through a codec.
 */
interface Transformable2<T> : Converter<T> {
    /**
     * Creates a [Loadable] for the vector type [V] from the given [converter].
     */
    fun <V : ValueVector> convert(converter: ValueCodec<T, V>): Loadable<V>
}
