/*
 * Makes read-only snapshot copies of a list or map, picking the lightest JDK wrapper by size.
 */
package unnamed

import java.util.Collections
import java.util.LinkedHashMap

fun <T> List<T>.copyOfList(): List<T> =
    when (size) {
        0 -> emptyList()
        // Larger inputs are copied into a new collection, so later changes to the source do not
        // show, and LinkedHashMap keeps entry order.
        1 -> Collections.singletonList(first())
        else -> Collections.unmodifiableList(ArrayList(this))
    }

fun <K, V> Map<K, V>.copyOfMap(): Map<K, V> =
    when (size) {
        0 -> emptyMap()
        1 -> entries.first().let { entry -> Collections.singletonMap(entry.key, entry.value) }
        else -> Collections.unmodifiableMap(LinkedHashMap(this))
    }
