/*
 * Writes DateWrapper as one string primitive from its toString text and rebuilds it with
 * DateWrapper.parse, under the serial name of the kotlinx-datetime LocalDate type. A round trip
 * works only if parse accepts what toString writes.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object LocalDateSerializer : KSerializer<DateWrapper> {

    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("kotlinx.datetime.LocalDate", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: DateWrapper) {
        encoder.encodeString(value.toString())
    }

    override fun deserialize(decoder: Decoder): DateWrapper =
        DateWrapper.parse(decoder.decodeString())

}
