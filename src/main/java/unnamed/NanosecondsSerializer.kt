/*
 * Serializes DurationUnit2 as a structure with one Long element, nanoseconds, at index 0, under
 * the serial name kotlinx.datetime.TimeBased. Both directions share the lazily built descriptor.
 * Decoding accepts in-order and keyed formats alike and fails when the field is absent.
 */
package unnamed

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

@OptIn(ExperimentalSerializationApi::class)
internal object NanosecondsSerializer : KSerializer<DurationUnit2> {

    /**
     * PUBLICATION lets concurrent first reads each build a descriptor, but only the first result
     * is stored and returned afterwards.
     */
    private val lazyDescriptor: Lazy<SerialDescriptor> = lazy(LazyThreadSafetyMode.PUBLICATION) {
        buildClassSerialDescriptor("kotlinx.datetime.TimeBased") {
            element("nanoseconds", Long.serializer().descriptor)
        }
    }

    override val descriptor: SerialDescriptor
        get() = lazyDescriptor.value

    override fun deserialize(decoder: Decoder): DurationUnit2 {
        var nanos = 0L
        var gotNanos = false
        decoder.decodeStructure(descriptor) {
            // Formats that decode sequentially give elements in descriptor order, so index 0 is
            // read directly without asking for indices.
            if (decodeSequentially()) {
                nanos = decodeLongElement(NanosecondsSerializer.descriptor, 0)
                gotNanos = true
            } else {
                // Keyed formats report indices until DECODE_DONE; if nanoseconds appears twice,
                // the last value wins. For example, {"nanoseconds": 1500} yields
                // DurationUnit2(1500).
                while (true) {
                    when (val index = decodeElementIndex(NanosecondsSerializer.descriptor)) {
                        0 -> {
                            nanos = decodeLongElement(NanosecondsSerializer.descriptor, index)
                            gotNanos = true
                        }
                        CompositeDecoder.DECODE_DONE -> break
                        else -> throwUnknownField(index)
                    }
                }
            }
        }
        // The flag, not the value, marks presence, because a stored 0 is a valid duration.
        if (!gotNanos) throw MissingFieldException("nanoseconds", descriptor.serialName)
        return DurationUnit2(nanos)
    }

    override fun serialize(encoder: Encoder, value: DurationUnit2) = encoder.encodeStructure(descriptor) {
        encodeLongElement(NanosecondsSerializer.descriptor, 0, value.value)
    }
}
