/*
 * Serializes Char values by handing them straight to the encoder's and decoder's own char methods,
 * under the serial name kotlin.Char.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * PublishedApi lets public inline code reference this internal object.
 */
@PublishedApi
internal object CharSerializer: KSerializer<Char> {
    override val descriptor: SerialDescriptor = lH1("kotlin.Char", jH1.c.a)
    override fun serialize(encoder: Encoder, value: Char) = encoder.encodeChar(value)
    override fun deserialize(decoder: Decoder): Char = decoder.decodeChar()
}
