/*
 * Reads and writes OwnerMetadata as a JSON object with a "features" array and a nested
 * "messageMetadata" object. Both values are handed to adapters that the Moshi instance resolves.
 * The nested object therefore uses the adapter registered for MessageMetadata, and each list
 * element uses the one for OwnerFeature. Parsing skips unknown keys and requires both values once
 * the object closes. Writing emits them in a fixed order.
 */
package com.solvezo.empark.data.api.prebooks.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class OwnerMetadataJsonAdapter(moshi: Moshi) : JsonAdapter<OwnerMetadata>() {

    private val options = JsonReader.Options.of(
        "features",
        "messageMetadata",
    )

    /**
     * Types.newParameterizedType keeps the element type, so Moshi picks a list adapter that
     * decodes each element as OwnerFeature.
     */
    private val listOfOwnerFeatureAdapter = moshi.adapter<List<OwnerFeature>>(
        Types.newParameterizedType(List::class.java, OwnerFeature::class.java),
        kotlin.collections.emptySet(),
        "features",
    )
    private val messageMetadataAdapter = moshi.adapter<MessageMetadata>(
        MessageMetadata::class.java,
        kotlin.collections.emptySet(),
        "messageMetadata",
    )

    override fun toString(): String {
        return "GeneratedJsonAdapter(OwnerMetadata)"
    }

    override fun fromJson(reader: JsonReader): OwnerMetadata {
        reader.beginObject()
        var features: List<OwnerFeature>? = null
        var messageMetadata: MessageMetadata? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null for either key fails here, while an empty array is accepted and
                // gives an empty features list.
                0 -> features = listOfOwnerFeatureAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "features",
                    "features",
                    reader,
                )
                1 -> messageMetadata = messageMetadataAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "messageMetadata",
                    "messageMetadata",
                    reader,
                )
            }
        }
        reader.endObject()
        // Example: {"features":[],"messageMetadata":{"type":"WARNING","message":"m"}} builds an
        // OwnerMetadata with no features; leaving out "messageMetadata" throws here instead.
        return OwnerMetadata(
            features = features ?: throw Util.missingProperty("features", "features", reader),
            messageMetadata = messageMetadata ?: throw Util.missingProperty("messageMetadata", "messageMetadata", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: OwnerMetadata?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("features")
        listOfOwnerFeatureAdapter.toJson(writer, value_.features)
        writer.name("messageMetadata")
        // The nested object is written by the MessageMetadata adapter, so its key order and null
        // handling come from that adapter.
        messageMetadataAdapter.toJson(writer, value_.messageMetadata)
        writer.endObject()
    }
}
