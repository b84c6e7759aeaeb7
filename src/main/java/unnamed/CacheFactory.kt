/*
 * Chooses a serializer cache implementation: when java.lang.ClassValue can be loaded, the
 * ClassValue-based caches are used, otherwise the map-based ones.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlin.reflect.KClass
import kotlin.reflect.KType

/**
 * Runs once when the file is initialized; any Throwable counts as absence, not only
 * ClassNotFoundException.
 */
private val hasClassValue = try {
    Class.forName("java.lang.ClassValue")
    true
} catch (e: Throwable) {
    false
}

fun <T : Any> createCache(factory: (KClass<*>) -> KSerializer<T>?): Cache<T> =
    if (hasClassValue) ClassValueCache(factory) else MapCache(factory)

fun <T : Any> createParamCache(factory: (KClass<Any>, List<KType>) -> KSerializer<T>?): ParamCache<T> =
    if (hasClassValue) SerializerCache(factory) else ParamMapCache(factory)
