/*
 * Two-string data class with its own serializer. Decoding reads id and creationDate either in
 * order or by element index and records each one in a bit mask. The mask goes to the extra
 * constructor, which throws unless both bits are set. Encoding writes both as string elements 0
 * and 1 between beginStructure and endStructure.
 */
package unnamed

import kotlin.jvm.JvmStatic

@Serializable(with = ObeApiModel.ObeApiModelSerializer::class)
data class ObeApiModel(
        val id: String,
        val creationDate: String) {

    constructor(
            seen0: Int,
            id: String?,
            creationDate: String?,
            serializationConstructorMarker: SerializationConstructorMarker?
    ) : this(id ?: "", creationDate ?: "") {
        // Both elements are required.
        if (3 != (seen0 and 3)) {
            // Bit 1 is id and bit 2 is creationDate. With seen0 = 1, 1 and 3 gives 1, not 3, so a
            // missing creationDate throws.
            throwMissingFieldException(seen0, 3, ObeApiModelSerializer.descriptor)
        }
    }

    override fun toString(): String {
        return "BipDriveObeApiModel(id=$id, creationDate=$creationDate)"
    }

    companion object {
        @JvmStatic
        fun write(self: ObeApiModel, output: CompositeEncoder, serialDesc: SerialDescriptor) {
            // Indexes 0 and 1 must match the descriptor's element order and the order deserialize
            // uses.
            output.encodeStringElement(serialDesc, 0, self.id)
            output.encodeStringElement(serialDesc, 1, self.creationDate)
        }
    }

    @Deprecated("")
    object ObeApiModelSerializer : GeneratedSerializer<ObeApiModel> {
        override fun childSerializers(): Array<KSerializer<*>> {
            return arrayOf(StringSerializer, StringSerializer)
        }

        /**
         * Both elements are added with optional set to false.
         */
        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("com.solvezo.telparkSdk.data.api.paymentMethods.models.BipDriveObeApiModel", ObeApiModel.ObeApiModelSerializer, 2).apply { this.addElement("id", false); this.addElement("creationDate", false) }

        override fun deserialize(decoder: Decoder): ObeApiModel {
            val desc = descriptor
            val input = decoder.beginStructure(desc)
            var seen = 0
            var id: String? = null
            var creationDate: String? = null
            // When the decoder reads sequentially, both elements arrive in order and the mask is
            // set to 3 at once.
            if (input.decodeSequentially()) {
                id = input.decodeStringElement(desc, 0)
                creationDate = input.decodeStringElement(desc, 1)
                seen = 3
            } else {
                var reading = true
                while (reading) {
                    val index = input.decodeElementIndex(desc)
                    when (index) {
                        -1 -> reading = false
                        0 -> {
                            id = input.decodeStringElement(desc, 0)
                            seen = seen or 1
                        }
                        1 -> {
                            creationDate = input.decodeStringElement(desc, 1)
                            seen = seen or 2
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            input.endStructure(desc)
            // The mask, not the values, decides whether decoding fails.
            return ObeApiModel(seen, id, creationDate, null)
        }

        override fun serialize(encoder: Encoder, value: ObeApiModel) {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            ObeApiModel.write(value, output, desc)
            output.endStructure(desc)
        }
    }

}
