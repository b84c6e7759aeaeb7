package unnamed

import kotlin.reflect.KClass

/**
 * Sealed, so every implementation lives in this module. Callers can only query serializers and
 * dump them.
 */
public sealed class dZ1 {
    /**
     * Returns the serializer registered for [kClass], or null if there is none.
     */
    public abstract fun <T : Any> getContextual(kClass: KClass<T>, typeArgumentsSerializers: List<KN0<*>> = emptyList()): KN0<T>?

    public abstract fun <T : Any> getPolymorphicValue(baseClass: KClass<in T>, value: T): EntitySerializer<T>?

    public abstract fun <T : Any> getPolymorphic(baseClass: KClass<in T>, serializedClassName: String?): SW<T>?

    public abstract fun dumpTo(collector: gZ1)
}
