/*
 * Serializes UInt as an inline Int. Encoding reinterprets the bits with toInt, so 4294967295u is
 * written as -1, and decoding reverses this with toUInt.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@PublishedApi
internal object UIntSerializer : KSerializer<UInt> {
    /**
     * This single descriptor is used for both the inline encode and the inline decode.
     */
    override val descriptor: SerialDescriptor = YI0.a("kotlin.UInt", Int.serializer())

    fun decodeInt(decoder: Decoder): Int =
        decoder.decodeInline(descriptor).decodeInt()

    fun encodeInt(encoder: Encoder, value: Int): Unit =
        encoder.encodeInline(descriptor).encodeInt(value)

    override fun deserialize(decoder: Decoder): UInt = decodeInt(decoder).toUInt()
    override fun serialize(encoder: Encoder, value: UInt) = encodeInt(encoder, value.toInt())
}
