/*
 * Helpers for a map of mutable lists: adding creates the list when it is missing, and removing
 * takes the head and drops the key once its list is empty; an absent key yields null.
 */
package unnamed

private val firstSentinel = Any()
private val secondSentinel = Any()

fun <K, V> MutableMap<K, MutableList<V>>.addToListValue(key: K, value: V): Boolean {
    val list = getOrPut(key) { mutableListOf() }
    return list.add(value)
}

fun <K, V> MutableMap<K, MutableList<V>>.removeFirstValue(key: K): V? {
    val list = this[key]
    val removedValue = list?.removeFirst()
    if (list?.isEmpty() == true) {
        remove(key)
    }
    return removedValue
}
