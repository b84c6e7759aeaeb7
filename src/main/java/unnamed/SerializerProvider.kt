/*
 * Supplies a serializer either as one fixed instance or built from the serializers of the type
 * arguments. Single ignores its argument list and compares by serializer; Factory calls its
 * function on every provide and, lacking an equals override, compares by identity.
 */
package unnamed

sealed class SerializerProvider {
    abstract fun provide(typeArgumentsSerializers: List<TypeSerializer<*>>): TypeSerializer<*>

    class Single(
        val serializer: TypeSerializer<*>,
    ) : SerializerProvider() {
        override fun provide(typeArgumentsSerializers: List<TypeSerializer<*>>): TypeSerializer<*> {
            return serializer
        }

        override fun equals(other: Any?): Boolean {
            return other is Single && other.serializer == serializer
        }

        override fun hashCode(): Int {
            return serializer.hashCode()
        }
    }

    class Factory(
        val provider: (List<TypeSerializer<*>>) -> TypeSerializer<*>,
    ) : SerializerProvider() {
        override fun provide(typeArgumentsSerializers: List<TypeSerializer<*>>): TypeSerializer<*> {
            return provider(typeArgumentsSerializers)
        }
    }
}
