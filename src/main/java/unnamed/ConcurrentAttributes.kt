/*
 * Thread-shared attribute store backed by a ConcurrentHashMap.
 */
package unnamed

import java.util.concurrent.ConcurrentHashMap

internal class ConcurrentAttributes : AttributeContainer() {
    private val attributesMap = ConcurrentHashMap<AttributeKey<*>, Any>()

    override fun <T : Any> computeIfAbsent(key: AttributeKey<T>, block: () -> T): T {
        // getOrPut keeps only the first value stored for a key, though block may run more than
        // once.
        return getAttributesMap().getOrPut(key) { block() } as T
    }

    override fun getAttributesMap(): ConcurrentHashMap<AttributeKey<*>, Any> = attributesMap
}
