/*
 * Contract for writing a value of type T to a kotlinx.serialization Encoder, described by
 * descriptor.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Encoder

interface EntitySerializer<T> {
    val descriptor: SerialDescriptor

    fun serialize(
        encoder: Encoder,
        value: T,
    )
}
