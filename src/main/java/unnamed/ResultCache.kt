/*
 * Holds a concurrent map from KTypeWrapper lists to serializer lookup results.
 */
package unnamed

import java.util.concurrent.ConcurrentHashMap

internal class ResultCache<T> {
    private val cache = ConcurrentHashMap<List<KTypeWrapper>, Result<KSerializer<T>>>()

}
