/*
 * Holds the two string fields of a subscriptions migration start request and carries a
 * hand-written kotlinx.serialization serializer for it. The descriptor declares vatNumber at index
 * 0 and country at index 1. serialize opens a structure and delegates to the companion write.
 * deserialize reads either sequentially or by index, records which fields arrived in a bit mask,
 * and rejects input that lacks either field. The indices in write, the descriptor and deserialize
 * must stay aligned.
 */
package unnamed

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@Serializable(with = SubscriptionsMigrationStartRequest.SubscriptionsMigrationStartRequestSerializer::class)
data class SubscriptionsMigrationStartRequest(
    val vatNumber: String,
    val country: String
) {
    override fun toString(): String =
        "SubscriptionsMigrationStartRequestApiModel(vatNumber=$vatNumber, country=$country)"

    companion object {
        @JvmStatic
        fun write(self: SubscriptionsMigrationStartRequest, output: CompositeEncoder, serialDesc: SerialDescriptor) {
            // Indices 0 and 1 must match the element order in the descriptor, or each value would
            // be written under the other field's name.
            output.encodeStringElement(serialDesc, 0, self.vatNumber)
            output.encodeStringElement(serialDesc, 1, self.country)
        }
    }

    @Suppress("ObjectPropertyName")
    @OptIn(InternalSerializationApi::class)
    object SubscriptionsMigrationStartRequestSerializer : GeneratedSerializer<SubscriptionsMigrationStartRequest>, KSerializer<SubscriptionsMigrationStartRequest> {
        override val descriptor: SerialDescriptor =
            buildClassSerialDescriptor("com.solvezo.telparkSdk.data.api.subscriptionsMigration.models.SubscriptionsMigrationStartRequestApiModel") {
                element<String>("vatNumber")
                element<String>("country")
            }

        /**
         * Order matches the descriptor elements, and both are non-null String serializers, so
         * neither field accepts null.
         */
        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), String.serializer())

        override fun deserialize(decoder: Decoder): SubscriptionsMigrationStartRequest {
            val descriptor = descriptor
            val composite = decoder.beginStructure(descriptor)
            var vatNumber: String? = null
            var country: String? = null
            // Bit 0 records vatNumber and bit 1 records country, so both present gives 0b11.
            var seen = 0
            // When the format reports sequential decoding, both elements are read in index order
            // without asking for indices, so both bits are set at once.
            if (composite.decodeSequentially()) {
                vatNumber = composite.decodeStringElement(descriptor, 0)
                country = composite.decodeStringElement(descriptor, 1)
                seen = 0b11
            } else {
                var loop = true
                while (loop) {
                    // Fields may arrive in any order, and any index other than DECODE_DONE, 0 or 1
                    // throws SerializationException.
                    when (val index = composite.decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> loop = false
                        0 -> {
                            vatNumber = composite.decodeStringElement(descriptor, 0)
                            seen = seen or 0b1
                        }
                        1 -> {
                            country = composite.decodeStringElement(descriptor, 1)
                            seen = seen or 0b10
                        }
                        else -> throw SerializationException("An unknown field for index $index")
                    }
                }
            }
            composite.endStructure(descriptor)
            val mask = 0b11
            // Example: input with only vatNumber leaves seen = 0b01. Then 0b01 and 0b11 gives
            // 0b01, which differs from the mask, so throwMissingFieldException reports country as
            // missing.
            if (mask != (seen and mask)) {
                throwMissingFieldException(seen, mask, descriptor)
            }
            // Once the mask check passes, both fields have been assigned, which is what the
            // non-null assertions rely on.
            return SubscriptionsMigrationStartRequest(vatNumber!!, country!!)
        }

        override fun serialize(encoder: Encoder, value: SubscriptionsMigrationStartRequest) {
            val descriptor = descriptor
            val composite = encoder.beginStructure(descriptor)
            write(value, composite, descriptor)
            composite.endStructure(descriptor)
        }
    }
}
