/*
 * Serializes a ConverterContext as a single string. Writing emits its value property, and reading
 * passes the decoded string to ConverterContext.fromString. A round trip keeps the context only
 * when fromString accepts each string that value produces.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object TimeZoneSerializer : KSerializer<ConverterContext> {
	/**
	 * The primitive STRING kind makes formats such as JSON write a bare string, not an object.
	 */
	override val descriptor: SerialDescriptor =
		PrimitiveSerialDescriptor("kotlinx.datetime.TimeZone", PrimitiveKind.STRING)

	override fun deserialize(decoder: Decoder): ConverterContext =
		ConverterContext.fromString(decoder.decodeString())

	override fun serialize(encoder: Encoder, value: ConverterContext) {
		encoder.encodeString(value.value)
	}
}
