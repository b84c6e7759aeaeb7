/*
 * Defines the event payload for one subscriptions migration list entry, together with a
 * hand-written kotlinx.serialization serializer. The descriptor lists five elements by index, and
 * both deserialize and the shared write function rely on that index order. Decoding runs either as
 * a sequential pass or as an index-driven loop, records each seen field as a bit in seenMask and
 * fails if any of the five bits is missing. Encoding goes through write, which emits the five
 * elements in index order.
 */
package unnamed

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@Serializable2
data class SubscriptionsMigrationListEventInfo(
    val contractId: String,
    val name: String,
    val parkName: String,
    val fullPrice: String,
    val priceWithDiscount: String?
) {
    @OptIn(InternalSerializationApi::class)
    companion object {

        /**
         * Entry point used by formats; it returns the same Serializer object on each call.
         */
        fun serializer(): KSerializer<SubscriptionsMigrationListEventInfo> {
            return Serializer
        }

        object Serializer : GeneratedSerializer<SubscriptionsMigrationListEventInfo> {
            override fun childSerializers(): Array<KSerializer<*>> {
                // Order must match element indexes 0 to 4; only the discounted price is nullable.
                return arrayOf(String.serializer(), String.serializer(), String.serializer(), String.serializer(), String.serializer().nullable)
            }

            /**
             * Formats such as JSON use the serial name and these element names as the type and key
             * names, so renaming them changes the encoded form.
             */
            override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.solvezo.telparkSdk.common.events.navigation.subscriptions.models.SubscriptionsMigrationListEventInfo", this, 5)
                .apply {
                    addElement("contractId", false)
                    addElement("name", false)
                    addElement("parkName", false)
                    addElement("fullPrice", false)
                    // Marked not optional even though nullable, so the input must still carry this
                    // key, possibly as null, or decoding fails.
                    addElement("priceWithDiscount", false)
                }

            override fun deserialize(decoder: Decoder): SubscriptionsMigrationListEventInfo {
                val desc = descriptor
                val input: CompositeDecoder = decoder.beginStructure(desc)
                var contractId: String?
                var name: String?
                var parkName: String?
                var fullPrice: String?
                var priceWithDiscount: String?
                var seenMask: Int
                // When the decoder promises every element in index order, each is read once and
                // the mask is set straight to 31, bits 0 to 4.
                if (input.decodeSequentially()) {
                    contractId = input.decodeStringElement(desc, 0)
                    name = input.decodeStringElement(desc, 1)
                    parkName = input.decodeStringElement(desc, 2)
                    fullPrice = input.decodeStringElement(desc, 3)
                    priceWithDiscount = input.decodeNullableSerializableElement(desc, 4, String.serializer(), null)
                    seenMask = 31
                } else {
                    contractId = null
                    name = null
                    parkName = null
                    fullPrice = null
                    priceWithDiscount = null
                    seenMask = 0
                    var reading = true
                    while (reading) {
                        // Elements may arrive in any order; each index sets its own bit, so
                        // contractId then fullPrice gives 1 or 8 = 9.
                        val index = input.decodeElementIndex(desc)

                        when (index) {
                            0 -> {
                                contractId = input.decodeStringElement(desc, 0)
                                seenMask = seenMask or 1
                            }
                            1 -> {
                                name = input.decodeStringElement(desc, 1)
                                seenMask = seenMask or 2
                            }
                            2 -> {
                                parkName = input.decodeStringElement(desc, 2)
                                seenMask = seenMask or 4
                            }
                            3 -> {
                                fullPrice = input.decodeStringElement(desc, 3)
                                seenMask = seenMask or 8
                            }
                            4 -> {
                                // The current value is passed as the previous one, in case the key
                                // repeats in the input.
                                priceWithDiscount = input.decodeNullableSerializableElement(desc, 4, String.serializer(), priceWithDiscount)
                                seenMask = seenMask or 0x10
                            }
                            // DECODE_DONE ends the loop; any index outside 0 to 4 is rejected as
                            // an unknown field.
                            CompositeDecoder.DECODE_DONE -> reading = false
                            else -> throw UnknownFieldException(index)
                        }

                    }
                }
                input.endStructure(desc)
                // all five fields are required
                if (31 != (seenMask and 0x1f)) {
                    // A mask of 13 lacks bits 1 and 4, so name and priceWithDiscount are reported
                    // missing.
                    throwMissingFieldException(seenMask, 31, desc)
                }
                // The assertions hold because a bit is set only after its string has been
                // assigned.
                return SubscriptionsMigrationListEventInfo(
                    contractId!!,
                    name!!,
                    parkName!!,
                    fullPrice!!,
                    priceWithDiscount
                )
            }

            /**
             * The actual writing is delegated to write, called between beginStructure and
             * endStructure.
             */
            override fun serialize(encoder: Encoder, value: SubscriptionsMigrationListEventInfo) {
                val desc = descriptor
                val output = encoder.beginStructure(desc)
                SubscriptionsMigrationListEventInfo.write(value, output, desc)
                output.endStructure(desc)
            }

        }

        /**
         * Writes the fields in index order 0 to 4, matching the indexes deserialize expects.
         */
        @JvmStatic
        fun write(self: SubscriptionsMigrationListEventInfo, output: CompositeEncoder, serialDesc: SerialDescriptor) {
            output.encodeStringElement(serialDesc, 0, self.contractId)
            output.encodeStringElement(serialDesc, 1, self.name)
            output.encodeStringElement(serialDesc, 2, self.parkName)
            output.encodeStringElement(serialDesc, 3, self.fullPrice)
            output.encodeNullableSerializableElement(serialDesc, 4, String.serializer(), self.priceWithDiscount)
        }
    }

}
