/*
 * Serializes Float values by handing them straight to the encoder's and decoder's float
 * primitives, and describes them as a FLOAT primitive named kotlin.Float.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@PublishedApi
internal object FloatSerializer : KSerializer<Float> {
    override val descriptor: SerialDescriptor =
        lH1("kotlin.Float", PrimitiveKind.FLOAT)
    override fun deserialize(decoder: Decoder) = decoder.decodeFloat()
    override fun serialize(encoder: Encoder, value: Float) {
        encoder.encodeFloat(value)
    }
}
