package unnamed

import kotlin.reflect.KClass
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy

/**
 * Registrations of polymorphic subclasses, contextual serializers and polymorphic defaults. The
 * type bounds only allow subclasses of the given base class, and the default providers may return
 * null.
 */
interface SerializersModuleBuilder {
    /**
     * Registers [actualSerializer] for [actualClass] as a polymorphic subclass of [baseClass].
     */
    public fun <Base : Any, Sub : Base> polymorphic(
        baseClass: KClass<Base>,
        actualClass: KClass<Sub>,
        actualSerializer: KSerializer<Sub>
    )

    /**
     * Registers [serializer] for contextual serialization of [kClass].
     */
    public fun <T : Any> contextual(kClass: KClass<T>, serializer: KSerializer<T>) {
        // The provider ignores the type-argument serializers, so this serializer is used for every
        // type argument of kClass. This overload relies on the provider overload, so any
        // implementation must supply that one.
        contextual(kClass) { serializer }
    }

    /**
     * Registers a provider of default deserializers for polymorphic deserialization of [baseClass].
     *
     * @param baseClass base class for default deserialization
     * @param defaultDeserializerProvider provider of a deserializer for a given class name
     */
    public fun <Base : Any> polymorphicDefaultDeserializer(
        baseClass: KClass<Base>,
        defaultDeserializerProvider: (className: String?) -> DeserializationStrategy<Base>?
    )

    /**
     * Registers a provider of default serializers for polymorphic serialization of [baseClass].
     *
     * @param baseClass base class for default serialization
     * @param defaultSerializerProvider provider of a serializer for a given base value instance
     */
    public fun <Base : Any> polymorphicDefaultSerializer(
        baseClass: KClass<Base>,
        defaultSerializerProvider: (value: Base) -> SerializationStrategy<Base>?
    )

    /**
     * Registers a provider that builds the contextual serializer of [kClass]
     * from the serializers of its type arguments.
     */
    public fun <T : Any> contextual(
        kClass: KClass<T>,
        provider: (typeArgumentsSerializers: List<KSerializer<*>>) -> KSerializer<*>
    )
}
