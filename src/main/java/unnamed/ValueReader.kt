/*
 * Reads the current value of a StateHolder, typed by its parameter.
 */
package unnamed

interface ValueReader {
    fun <T> read(property: StateHolder<T>): T
}
