/*
 * Serializes a Duration as a single string primitive under the descriptor name
 * kotlin.time.Duration, writing value.P() and reading the string back through Duration.d.
 */
package unnamed

import kotlin.PublishedApi
import kotlin.time.Duration

@PublishedApi
internal object DurationSerializer : KSerializer<Duration> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("kotlin.time.Duration", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: Duration) {
        encoder.encodeString(value.P())
    }

    override fun deserialize(decoder: Decoder): Duration = Duration.d(decoder.decodeString())
}
