/*
 * Returns a new MutableStringMap, typed as a general mutable map with string keys.
 */
package unnamed

fun <Value> newStringMap(): MutableMap<String, Value> {
    return MutableStringMap()
}
