/*
 * Builds serializers for a class and its type arguments, caching results per class and per
 * type-argument list.
 */
package unnamed

import kotlin.reflect.KClass
import kotlin.reflect.KType

private class SerializerCache<T : Any>(
    private val compute: (kClass: KClass<Any>, subArgs: List<KType>) -> KSerializer<T>
) : KeyedSerializerProvider<T> {
    private val cache: ClassKeyedCache<ResultCache<T>> = ClassKeyedCache()

    override fun serializerFor(
        key: KClass<Any>,
        types: List<KType>
    ): Result<KSerializer<T>> {
        val entryReference = cache[key.java]
        // The per-class result cache is created under a lock only if the reference is still empty.
        val cachedForArity = entryReference.reference.get()
            ?: entryReference.getOrSetWithLock { ResultCache() }

        return cachedForArity.computeIfAbsent(types.map(::KTypeWrapper)) {
            // runCatching turns an exception from compute into a failed Result instead of throwing
            // it.
            runCatching { compute(key, types) }
        }
    }
}
