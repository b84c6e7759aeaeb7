/*
 * Adapts a lambda over ValueReader into an Extractor by running it with the given map as receiver.
 */
package unnamed

data class ComputedValueHolder<T>(
    val compute: ValueReader.() -> T,
) : Extractor<T> {
    override fun extract(map: MapHolder): T {
        return compute(map)
    }
}
