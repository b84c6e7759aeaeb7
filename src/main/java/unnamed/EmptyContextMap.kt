/*
 * A context map holding no entries: no key is present, and getValue throws IllegalStateException.
 */
package unnamed

internal object EmptyContextMap : ContextMap() {
    override fun containsKey(key: ContextKey<*>): Boolean = false

    override fun <T> getValue(key: ContextKey<T>): T = error("")
}
