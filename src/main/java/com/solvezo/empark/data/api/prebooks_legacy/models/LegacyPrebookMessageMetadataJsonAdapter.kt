/*
 * Converts LegacyPrebookMessageMetadata to and from JSON, handing each field's value to an adapter
 * resolved from the Moshi instance once, at construction. Reading walks the object's keys once,
 * matching them against a fixed name table, and builds the object only after the closing brace, so
 * key order in the input does not matter. Writing emits the keys in the fixed order type, title,
 * message.
 */
package com.solvezo.empark.data.api.prebooks_legacy.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class LegacyPrebookMessageMetadataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LegacyPrebookMessageMetadata>() {
    /**
     * selectName returns the position in this list, so 0 is type, 1 is title and 2 is message;
     * reordering these names means reordering the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "title", "message")

    private val legacyPrebookMessageMetadataTypeAdapter:
            JsonAdapter<LegacyPrebookMessageMetadataType> =
        moshi.adapter(LegacyPrebookMessageMetadataType::class.java, emptySet(),
            "type")

    /**
     * title and message resolve the same String adapter; the only difference is that fromJson
     * rejects null for message but not for title.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "title")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "message")

    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("LegacyPrebookMessageMetadata")
            .append(')')
    }

    override fun fromJson(reader: JsonReader): LegacyPrebookMessageMetadata {
        // Locals start as null so that a null after the loop means the key never appeared, which
        // is reported as missing rather than as an explicit null.
        var type: LegacyPrebookMessageMetadataType? = null
        var title: String? = null
        var message: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name: skip it and its value
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for type fails here with unexpectedNull, unlike an
                    // absent key, which fails after the loop with missingProperty.
                    type = legacyPrebookMessageMetadataTypeAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("type", "type", reader)
                }
                1 -> {
                    // If a key appears twice, the later value overwrites the earlier one, for
                    // title as for the other fields.
                    title = nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    message = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("message", "message", reader)
                }
            }
        }
        reader.endObject()
        // Example: {"type":"INFO","message":"m"} gives title null, while {"type":"INFO"} throws
        // missingProperty for message.
        return LegacyPrebookMessageMetadata(
                type = type ?: throw Util.missingProperty("type", "type", reader),
                title = title,
                message = message ?: throw Util.missingProperty("message", "message",
                        reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: LegacyPrebookMessageMetadata?):
            Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The keys are written in this order no matter what order they were read in.
        writer.beginObject()
        writer.name("type")
        legacyPrebookMessageMetadataTypeAdapter.toJson(writer, value_.type)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }
}
