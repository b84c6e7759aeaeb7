/*
 * Converts LegacyPrebookOwnerMetadataResponse to and from JSON with Moshi. It reads a features
 * array and a messageMetadata object, hands each one to a nested adapter, and skips any other key.
 * It builds the response only after the object closes, failing on any null or missing value.
 * toJson writes the two keys back in a fixed order through the same nested adapters.
 */
package com.solvezo.empark.data.api.prebooks_legacy.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class LegacyPrebookOwnerMetadataResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LegacyPrebookOwnerMetadataResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("features", "messageMetadata")

    private val listOfLegacyPrebookOwnerFeatureAdapter: JsonAdapter<List<LegacyPrebookOwnerFeature>>
            = moshi.adapter(Types.newParameterizedType(List::class.java,
            LegacyPrebookOwnerFeature::class.java), emptySet(), "features")

    private val legacyPrebookMessageMetadataAdapter: JsonAdapter<LegacyPrebookMessageMetadata> =
            moshi.adapter(LegacyPrebookMessageMetadata::class.java, emptySet(), "messageMetadata")

    /**
     * 56 is 21 characters of prefix, 34 of class name and 1 closing parenthesis.
     */
    override fun toString(): String = buildString(56) {
            append("GeneratedJsonAdapter(").append("LegacyPrebookOwnerMetadataResponse").append(')') }

    override fun fromJson(reader: JsonReader): LegacyPrebookOwnerMetadataResponse {
        var features: List<LegacyPrebookOwnerFeature>? = null
        var messageMetadata: LegacyPrebookMessageMetadata? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An empty array gives an empty list and passes; only a JSON null or a failing
                    // element makes this read fail.
                    features = listOfLegacyPrebookOwnerFeatureAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("features", "features", reader)
                }
                1 -> {
                    messageMetadata = legacyPrebookMessageMetadataAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("messageMetadata", "messageMetadata",
                            reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both keys are required, so {"features":[]} alone throws a missing-property error for
        // messageMetadata.
        return LegacyPrebookOwnerMetadataResponse(
                features = features ?: throw Util.missingProperty("features", "features", reader),
                messageMetadata = messageMetadata ?: throw Util.missingProperty("messageMetadata",
                        "messageMetadata", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: LegacyPrebookOwnerMetadataResponse?) {
        if (value_ == null) {
            // Nulls must be handled by wrapping this adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("features")
        // The features list is written through the same element adapter that fromJson used, so
        // each element serializes the same way it was read.
        listOfLegacyPrebookOwnerFeatureAdapter.toJson(writer, value_.features)
        writer.name("messageMetadata")
        legacyPrebookMessageMetadataAdapter.toJson(writer, value_.messageMetadata)
        writer.endObject()
    }
}
