/*
 * Reads a JSON array one element at a time, so an element that fails to decode becomes null and
 * its message is logged as a warning, instead of the whole list failing. Only Json decoders are
 * accepted. Encoding writes valuesCopy as an ordinary list under the same descriptor.
 */
package unnamed

import co.touchlab.kermit.Severity
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonArray

class SafeApiListSerializer<T : Any>(
    private val elementSerializer: KSerializer<T>,
) : KSerializer<SafeApiList<T>> {

    private val listSerializer = ListSerializer(elementSerializer)

    override val descriptor: SerialDescriptor = listSerializer.descriptor

    private fun decodeElement(decoder: JsonDecoder, element: JsonElement): T? =
        runCatching {
            decoder.json.decodeFromJsonElement(
                deserializer = elementSerializer,
                element = element
            )
        }.onFailure {
            SdkLogger.log(
                message = it.message.orEmpty(),
                severity = Severity.Warn
            )
        }.getOrNull()

    override fun deserialize(decoder: Decoder): SafeApiList<T> {
        val jsonDecoder = decoder as? JsonDecoder
            ?: error("SafeApiList only supports Json serialization")

        // jsonArray throws when the value is not an array; only failures inside single elements
        // are caught. Example: [1, "x", 3] with an Int element serializer gives [1, null, 3],
        // keeping positions.
        val json = jsonDecoder.decodeJsonElement().jsonArray
        val items = json.map { decodeElement(jsonDecoder, it) }

        return SafeApiList(items)
    }

    override fun serialize(encoder: Encoder, value: SafeApiList<T>) {
        listSerializer.serialize(encoder, value.valuesCopy)
    }
}
