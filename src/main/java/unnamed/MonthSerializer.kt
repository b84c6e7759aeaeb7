/*
 * Serializes DateTimeUnit.MonthBased as a structure with one Int element, its month count, and
 * rebuilds it when decoding. serialize writes element 0. deserialize handles both sequential
 * decoding and index-driven decoding, and records whether the field appeared so that input without
 * it is rejected.
 */
package unnamed

import kotlinx.datetime.DateTimeUnit
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

object MonthSerializer : KSerializer<DateTimeUnit.MonthBased> {

    /**
     * The descriptor is built lazily; in PUBLICATION mode concurrent first reads may each run the
     * builder, but only the first published result is used.
     */
    override val descriptor: SerialDescriptor by lazy(LazyThreadSafetyMode.PUBLICATION) {
        buildClassSerialDescriptor("kotlinx.datetime.MonthBased") {
            element<Int>("months")
        }
    }

    override fun serialize(encoder: Encoder, value: DateTimeUnit.MonthBased) {
        encoder.encodeStructure(descriptor) {
            encodeIntElement(descriptor, 0, value.months)
        }
    }

    @OptIn(ExperimentalSerializationApi::class)
    override fun deserialize(decoder: Decoder): DateTimeUnit.MonthBased {
        // seen tells a missing field apart from an explicit zero, since months already starts at
        // 0.
        var seen = false
        var months = 0
        decoder.decodeStructure(descriptor) {
            // When the format supports sequential decoding, the single element is read directly
            // without asking for indexes.
            if (decodeSequentially()) {
                months = decodeIntElement(descriptor, 0)
                seen = true
            } else {
                while (true) {
                    when (val index = decodeElementIndex(descriptor)) {
                        0 -> {
                            months = decodeIntElement(descriptor, 0)
                            seen = true
                        }
                        CompositeDecoder.DECODE_DONE -> break
                        else -> throwUnknownIndexException(index)
                    }
                }
            }
        }
        // For example, an empty object ends the loop with seen still false and throws here.
        if (!seen) throw MissingFieldException("months", descriptor.serialName)
        return DateTimeUnit.MonthBased(months)
    }
}
