/*
 * Writes a value under a typed key whose type parameter matches the value's type.
 */
package unnamed

interface KeyValueWriter {
    fun <T> put(key: Key<T>, value: T)
}
