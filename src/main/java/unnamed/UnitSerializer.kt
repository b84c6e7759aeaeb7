/*
 * Serializer for Unit that delegates its descriptor, encoding and decoding to an ObjectSerializer
 * named "kotlin.Unit".
 */
package unnamed

@PublishedApi
internal object UnitSerializer : KSerializer<Unit> {
    private val serializer: KSerializer<Unit> = ObjectSerializer("kotlin.Unit", Unit)

    override val descriptor: SerialDescriptor
        get() = serializer.descriptor

    override fun serialize(encoder: Encoder, value: Unit) {
        serializer.serialize(encoder, value)
    }

    /**
     * Runs the delegate's decoding for its checks and returns Unit.
     */
    override fun deserialize(decoder: Decoder) {
        serializer.deserialize(decoder)
    }
}
