/*
 * An Extractor that ignores the map and always returns the stored value.
 */
package unnamed

data class StaticValueHolder<out T>(val value: T) : Extractor<T> {
    override fun extract(map: MapHolder): T {
        return value
    }
}
