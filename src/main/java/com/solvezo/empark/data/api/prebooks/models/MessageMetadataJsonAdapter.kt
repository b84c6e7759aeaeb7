/*
 * Reads and writes MessageMetadata as a JSON object keyed "type", "title" and "message". While
 * reading, each recognised key fills a nullable local and unknown keys are skipped. After the
 * object closes, "type" and "message" must be present, while "title" may be absent or null.
 * Writing emits all three names in the same order every time.
 */
package com.solvezo.empark.data.api.prebooks.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MessageMetadataJsonAdapter(moshi: Moshi) : JsonAdapter<MessageMetadata>() {

    private val options = JsonReader.Options.of(
        "type",
        "title",
        "message",
    )

    private val messageMetadataTypeAdapter = moshi.adapter<MessageMetadataType>(
        MessageMetadataType::class.java,
        kotlin.collections.emptySet(),
        "type",
    )
    /**
     * Serves the optional title: its result is stored without a null check, so a JSON null or
     * absent title leaves title null.
     */
    private val nullableStringAdapter = moshi.adapter<String?>(
        String::class.java,
        kotlin.collections.emptySet(),
        "title",
    )
    private val stringAdapter = moshi.adapter<String>(
        String::class.java,
        kotlin.collections.emptySet(),
        "message",
    )

    override fun toString(): String {
        return "GeneratedJsonAdapter(MessageMetadata)"
    }

    override fun fromJson(reader: JsonReader): MessageMetadata {
        reader.beginObject()
        var type: MessageMetadataType? = null
        var title: String? = null
        var message: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null for type or message throws at once, while a missing key throws only
                // after endObject; both errors name the property and its JSON key.
                0 -> type = messageMetadataTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "type",
                    "type",
                    reader,
                )
                1 -> title = nullableStringAdapter.fromJson(reader)
                2 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "message",
                    "message",
                    reader,
                )
            }
        }
        reader.endObject()
        // Example: {"type":"INFO","message":"Hi"} yields MessageMetadata(INFO, null, "Hi"), and
        // dropping "message" throws here.
        return MessageMetadata(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            title = title,
            message = message ?: throw Util.missingProperty("message", "message", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: MessageMetadata?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        messageMetadataTypeAdapter.toJson(writer, value_.type)
        writer.name("title")
        // For a null title, the writer's serializeNulls setting decides whether "title":null is
        // written or the pair is left out.
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }
}
