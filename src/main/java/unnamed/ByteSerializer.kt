/*
 * Serializes Byte as the primitive BYTE kind under the name kotlin.Byte, delegating directly to
 * the encoder's and decoder's byte calls.
 */
package unnamed

@PublishedApi
internal object ByteSerializer : KSerializer<kotlin.Byte> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("kotlin.Byte", PrimitiveKind.BYTE)
    override fun deserialize(decoder: Decoder) = decoder.decodeByte()
    override fun serialize(encoder: Encoder, value: kotlin.Byte) = encoder.encodeByte(value)
}
