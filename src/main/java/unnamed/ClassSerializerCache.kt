/*
 * Resolves a serializer per class, calling compute only when no live holder is cached for that
 * class.
 */
package unnamed

import kotlin.reflect.KClass

internal class ClassSerializerCache<T : Any>(val compute: (KClass<*>) -> KSerializer<T>) : SerializerCache<T> {
    private val cache = ClassKeyedCache<SerializerHolder<T>>()

    override fun resolve(key: KClass<Any>): KSerializer<T>? {
        val cachedReference: CachedReference<SerializerHolder<T>> = cache.get(key.java)
        // When reference.get() yields null, getOrCreate supplies a holder built from compute(key).
        val serializerHolder = cachedReference.reference.get() ?: cachedReference.getOrCreate {
            SerializerHolder(compute(key))
        }
        return serializerHolder.serializer
    }
}
