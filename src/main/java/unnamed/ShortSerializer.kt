/*
 * Serializes Short values as primitive shorts, handing each value straight to the encoder and
 * reading it straight back from the decoder.
 */
package unnamed

import kotlin.PublishedApi

@PublishedApi
internal object ShortSerializer : KSerializer<Short> {
    /**
     * The descriptor marks the value as a primitive of kind SHORT.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("kotlin.Short", PrimitiveKind.SHORT)

    override fun serialize(encoder: Encoder, value: Short) {
        encoder.encodeShort(value)
    }

    override fun deserialize(decoder: Decoder): Short {
        return decoder.decodeShort()
    }
}
