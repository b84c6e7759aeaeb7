/*
 * Serializes a ULong as an inline Long by reinterpreting its bits in both directions. For example,
 * ULong.MAX_VALUE is written as -1 and read back unchanged.
 */
package unnamed

@PublishedApi()
internal object ULongSerializer : KSerializer<ULong> {

  override val descriptor: SerialDescriptor =
    InlinePrimitiveDescriptor("kotlin.ULong", Long.serializer())

  override fun deserialize(decoder: Decoder): ULong =
    decoder
      .decodeInline(descriptor = descriptor)
      .decodeLong()
      .toULong()

  override fun serialize(encoder: Encoder, value: ULong): Unit =
    encoder
      .encodeInline(descriptor = descriptor)
      .encodeLong(value = value.toLong())
}
