/*
 * Converts park description records to and from serialized form with a hand-written serializer
 * laid out like a plugin-generated one. The data class carries two required strings and two
 * optional nullable fields. The companion's serializer object describes four elements, and
 * deserialize reads them either in sequence or by index while a bit mask records which ones
 * arrived. The serialize method opens a structure and hands the field writing to the companion's
 * write function. Element indices 0 to 3 must match across the descriptor, deserialize, write and
 * childSerializers, or fields will be read into the wrong slots.
 */
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)

package unnamed

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@Serializable(with = ParkDescriptionDetails.Companion.ParkDescriptionDetailsSerializer::class)
data class ParkDescriptionDetails(
    @SerialName("id") val parkId: String,
    @SerialName("name") val parkName: String,
    @SerialName("description") val parkDescription: String? = null,
    @SerialName("owner") val owner: Owner? = null
) {
    override fun toString(): String {
        return "CatalogParkDescriptionDetailsApiModel(id=$parkId, name=$parkName, description=$parkDescription, owner=$owner)"
    }

    companion object {
        @Deprecated("")
        object ParkDescriptionDetailsSerializer : GeneratedSerializer<ParkDescriptionDetails> {
            /**
             * The element order here fixes the indices used by every other method: 0 id, 1 name, 2
             * description, 3 owner. Marking description and owner optional lets a format leave
             * them out.
             */
            override val descriptor: SerialDescriptor =
                buildClassSerialDescriptor("com.solvezo.telparkSdk.data.api.catalog.models.CatalogParkDescriptionDetailsApiModel")
                    {
                        element("id", String.serializer().descriptor, isOptional = false)
                        element("name", String.serializer().descriptor, isOptional = false)
                        element("description", String.serializer().nullable.descriptor, isOptional = true)
                        element("owner", Owner.serializer().nullable.descriptor, isOptional = true)
                    }

            override fun deserialize(decoder: Decoder): ParkDescriptionDetails {
                val descriptor = descriptor
                val structuredDecoder = decoder.beginStructure(descriptor)
                var id: String? = null
                var name: String? = null
                var description: String? = null
                var owner: Owner? = null
                // Bit mask of decoded elements, where bit 1 is id, 2 is name, 4 is description and
                // 8 is owner.
                var seen = 0
                // Sequential mode is taken only when the decoder reports it supports it. All four
                // elements are then read in fixed order with no index lookup.
                if (structuredDecoder.decodeSequentially()) {
                    id = structuredDecoder.decodeStringElement(descriptor, 0)
                    name = structuredDecoder.decodeStringElement(descriptor, 1)
                    description = structuredDecoder.decodeNullableSerializableElement(
                        descriptor, 2, String.serializer().nullable, null
                    )
                    owner = structuredDecoder.decodeNullableSerializableElement(
                        descriptor, 3, Owner.serializer().nullable, null
                    )
                    // 15 is 1+2+4+8, marking every element as present because the sequential path
                    // always reads all four.
                    seen = 15
                } else {
                    var readingElements = true
                    while (readingElements) {
                        // -1 marks the end of the structure, and any index outside 0 to 3 throws.
                        val index = structuredDecoder.decodeElementIndex(descriptor)
                        when (index) {
                            -1 -> readingElements = false
                            0 -> {
                                id = structuredDecoder.decodeStringElement(descriptor, 0)
                                seen = seen.or(1)
                            }
                            1 -> {
                                name = structuredDecoder.decodeStringElement(descriptor, 1)
                                seen = seen.or(2)
                            }
                            2 -> {
                                // The current value is passed as the previous one, so a key that
                                // appears twice ends up holding the later value.
                                description = structuredDecoder.decodeNullableSerializableElement(
                                    descriptor, 2, String.serializer().nullable, description
                                )
                                seen = seen.or(4)
                            }
                            3 -> {
                                owner = structuredDecoder.decodeNullableSerializableElement(
                                    descriptor,
                                    3,
                                    Owner.serializer().nullable,
                                    owner
                                )
                                seen = seen.or(8)
                            }
                            else -> throw SerializationException("An unknown field for index $index")
                        }
                    }
                }
                structuredDecoder.endStructure(descriptor)
                // "id" and "name" are required
                if (3 != seen.and(3)) {
                    // For example, if only name and owner were read, seen is 2+8 = 10 and 10 and 3
                    // gives 2, so the id bit is reported missing.
                    throwMissingFieldException(seen, 3, descriptor)
                }
                // The casts cannot fail on null because the mask check above guarantees that both
                // required strings were assigned.
                return ParkDescriptionDetails(id as String, name as String, description, owner)
            }

            override fun serialize(encoder: Encoder, value: ParkDescriptionDetails) {
                val descriptor = descriptor
                val structuredEncoder = encoder.beginStructure(descriptor)
                // The per-field logic lives in write, so it runs against whatever composite
                // encoder the format supplies.
                ParkDescriptionDetails.write(value, structuredEncoder, descriptor)
                structuredEncoder.endStructure(descriptor)
            }

            /**
             * The order follows the descriptor indices, with both optional fields wrapped as
             * nullable.
             */
            override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
                String.serializer(),
                String.serializer(),
                String.serializer().nullable,
                Owner.serializer().nullable
            )
        }

        @JvmStatic
        fun write(self: ParkDescriptionDetails, output: CompositeEncoder, serialDesc: SerialDescriptor) {
            output.encodeStringElement(serialDesc, 0, self.parkId)
            output.encodeStringElement(serialDesc, 1, self.parkName)
            // A null description is written only when the format asks for defaults to be encoded.
            // Otherwise it is skipped, and decoding the absent element leaves it null, which
            // matches the constructor default.
            if (output.shouldEncodeElementDefault(serialDesc, 2) || self.parkDescription != null) {
                output.encodeNullableSerializableElement(serialDesc, 2, String.serializer().nullable, self.parkDescription)
            }
            // Owner follows the same rule, so a round trip keeps a null owner as null.
            if (output.shouldEncodeElementDefault(serialDesc, 3) || self.owner != null) {
                output.encodeNullableSerializableElement(
                    serialDesc,
                    3,
                    Owner.serializer().nullable,
                    self.owner
                )
            }
        }
    }
}
