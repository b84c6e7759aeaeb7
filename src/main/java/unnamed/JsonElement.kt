/*
 * Sealed JSON node type whose serialization is routed through PolymorphicSerializerImpl.
 */
package unnamed

@Serializable(PolymorphicSerializerImpl::class)
sealed class JsonElement
