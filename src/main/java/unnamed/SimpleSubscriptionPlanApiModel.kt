/*
 * Describes a subscription plan with an id, a name, a price and two string lists, and ties it to
 * kotlinx.serialization through the nested Serializer object. Encoding runs serialize and then
 * write$Self, which writes the five elements by index. Decoding reads them either in one
 * sequential run or by index in any order, records which indices arrived in a bit mask, and fails
 * if any of the five is missing. The two SafeApiList fields use the list serializers cached in
 * childSerializers, while the strings and Price use their own serializers directly.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
@file:OptIn(InternalSerializationApi::class)

package unnamed

import com.solvezo.empark.data.api.common.models.Price
import kotlin.jvm.JvmStatic
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * Every field is required: none has a default, and the descriptor marks all five elements as
 * non-optional.
 */
@Serializable(with = SimpleSubscriptionPlanApiModel.Serializer::class)
data class SimpleSubscriptionPlanApiModel(
    val id: String,
    val name: String,
    val price: Price,
    val description: SafeApiList<String>,
    val marketingDescription: SafeApiList<String>
) {
    companion object {
        /**
         * Indexed by element. Slots 0 to 2 are null because those elements use the String or Price
         * serializers directly. Slots 3 and 4 hold the SafeApiList of String serializer, cast to
         * an untyped form so one array can hold them.
         */
        @Suppress("UNCHECKED_CAST")
        private val childSerializers: Array<KSerializer<Any?>?> = arrayOf(null, null, null, SafeApiList.serializer(
            String.serializer()
        ) as KSerializer<Any?>, SafeApiList.serializer(String.serializer()) as KSerializer<Any?>)

        /**
         * Writes all five elements in descriptor order; each index passed here must match the
         * addElement order in Serializer.descriptor.
         */
        @JvmStatic
        fun `write$Self`(self: SimpleSubscriptionPlanApiModel, output: CompositeEncoder, serialDesc: SerialDescriptor) {
            val childSerializers = childSerializers
            output.encodeStringElement(serialDesc, 0, self.id)
            output.encodeStringElement(serialDesc, 1, self.name)
            output.encodeSerializableElement(serialDesc, 2, Price.serializer(), self.price)
            // The !! holds because slots 3 and 4 of the cached array are always filled.
            output.encodeSerializableElement(serialDesc, 3, childSerializers[3]!!, self.description)
            output.encodeSerializableElement(serialDesc, 4, childSerializers[4]!!, self.marketingDescription)
        }
    }

    @Deprecated("")
    object Serializer : GeneratedSerializer<SimpleSubscriptionPlanApiModel> {
        /**
         * The addElement order fixes indices 0 to 4, which write$Self and deserialize rely on;
         * false marks each element as required.
         */
        override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
            "com.solvezo.telparkSdk.data.api.subscriptions.models.SimpleSubscriptionPlanApiModel", this, 5).apply {
            addElement("id", false)
            addElement("name", false)
            addElement("price", false)
            addElement("description", false)
            addElement("marketingDescription", false)
        }

        /**
         * Returns one serializer per element in index order, reusing the cached list serializers
         * for indices 3 and 4.
         */
        override fun childSerializers(): Array<KSerializer<*>> {
            val childSerializers = childSerializers
            return arrayOf(String.serializer(), String.serializer(), Price.serializer(), childSerializers[3]!!,
                childSerializers[4]!!)
        }

        @Suppress("UNCHECKED_CAST")
        override fun deserialize(decoder: Decoder): SimpleSubscriptionPlanApiModel {
            val desc = descriptor
            val composite = decoder.beginStructure(desc)
            val childSerializers = childSerializers
            var id: String?
            var seen: Int
            var name: String?
            var description: SafeApiList<String>? = null
            var marketingDescription: SafeApiList<String>? = null
            var price: Price? = null
            // When the decoder promises elements in declaration order, all five are read in one
            // run and the mask is set straight to 31, meaning all five bits are set.
            if (composite.decodeSequentially()) {
                id = composite.decodeStringElement(desc, 0)
                name = composite.decodeStringElement(desc, 1)
                price = composite.decodeSerializableElement<Price>(desc, 2, Price.serializer(), null)
                description = composite.decodeSerializableElement(desc, 3, childSerializers[3]!!, null) as SafeApiList<String>?
                marketingDescription = composite.decodeSerializableElement(desc, 4, childSerializers[4]!!, null) as SafeApiList<String>?
                seen = 31
            } else {
                // Otherwise elements arrive by index in any order, and each sets its own bit: id
                // 1, name 2, price 4, description 8, marketingDescription 16.
                var reading = 1
                seen = 0
                name = null
                id = null
                // The loop ends when decodeElementIndex returns -1, which marks the end of the
                // structure.
                while (reading != 0) {
                    val index = composite.decodeElementIndex(desc)
                    when (index) {
                        -1 -> {
                            reading = 0
                        }
                        0 -> {
                            id = composite.decodeStringElement(desc, 0)
                            seen = seen or 1
                        }
                        1 -> {
                            name = composite.decodeStringElement(desc, 1)
                            seen = seen or 2
                        }
                        2 -> {
                            // The earlier value is passed back in, so a repeated price element is
                            // decoded with the previous one as its old value.
                            price = composite.decodeSerializableElement<Price>(desc, 2, Price.serializer(), price)
                            seen = seen or 4
                        }
                        3 -> {
                            description = composite.decodeSerializableElement(desc, 3, childSerializers[3]!!, description) as SafeApiList<String>?
                            seen = seen or 8
                        }
                        4 -> {
                            marketingDescription = composite.decodeSerializableElement(desc, 4, childSerializers[4]!!, marketingDescription) as SafeApiList<String>?
                            seen = seen or 16
                        }
                        else -> {
                            // Any index outside 0 to 4 stops decoding with an exception.
                            throw UnknownFieldException(index)
                        }
                    }
                }
            }
            // The structure is closed before the completeness check, so it is already ended when a
            // missing field is reported.
            composite.endStructure(desc)
            // Example: if only id, name and price arrive, seen is 7, and 7 and 31 is 7 rather than
            // 31, so the exception reports the description and marketingDescription bits as
            // missing.
            if (31 != (seen and 31)) {
                throwMissingFieldException(seen, 31, descriptor)
            }
            // After the mask check every local has been assigned, so these casts turn the nullable
            // locals into the constructor's non-null types.
            return SimpleSubscriptionPlanApiModel(id as String, name as String, price as Price, description as SafeApiList<String>, marketingDescription as SafeApiList<String>)
        }

        /**
         * Opens a structure for the descriptor, leaves all element writing to write$Self, then
         * closes the structure.
         */
        override fun serialize(encoder: Encoder, value: SimpleSubscriptionPlanApiModel) {
            val desc = descriptor
            val composite = encoder.beginStructure(desc)
            SimpleSubscriptionPlanApiModel.`write$Self`(value, composite, desc)
            composite.endStructure(desc)
        }
    }
}
