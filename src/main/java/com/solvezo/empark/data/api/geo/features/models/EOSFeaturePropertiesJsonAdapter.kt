/*
 * Converts EOSFeatureProperties to and from JSON objects with Moshi. fromJson walks the object's
 * keys once and matches each against options by index. Values go to a shared String adapter or to
 * a nullable source adapter, and unknown keys are skipped. Required fields are checked twice: an
 * explicit null fails at once, and an absent key fails after the object closes. toJson writes all
 * three keys in a fixed order.
 */
package com.solvezo.empark.data.api.geo.features.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

@Suppress("unused")
class EOSFeaturePropertiesJsonAdapter(moshi: Moshi) : JsonAdapter<EOSFeatureProperties>() {

    /**
     * Indices 0, 1 and 2 here are the cases matched in fromJson, so reordering the names breaks
     * the mapping.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("type", "description", "source")

    /**
     * One adapter serves both type and description.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(),
        "type"
    )

    private val nullableEOSGeoFeatureSourceAdapter: JsonAdapter<EOSGeoFeatureSource?> =
        moshi.adapter(
            EOSGeoFeatureSource::class.java, emptySet(),
            "source"
        )

    override fun toString(): String =
        StringBuilder(42).apply { append("GeneratedJsonAdapter(").append("EOSFeatureProperties").append(')') }.toString()

    override fun fromJson(reader: JsonReader): EOSFeatureProperties {
        reader.beginObject()
        var type: String? = null
        var description: String? = null
        var source: EOSGeoFeatureSource? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    type = stringAdapter.fromJson(reader)
                    // A JSON null for type fails here, so {"type": null} throws instead of waiting
                    // for the missing-key check.
                    if (type == null) {
                        throw Util.unexpectedNull(
                            "type", "type",
                            reader
                        )
                    }
                }
                1 -> {
                    description = stringAdapter.fromJson(reader)
                    if (description == null) {
                        throw Util.unexpectedNull(
                            "description", "description",
                            reader
                        )
                    }
                }
                2 -> {
                    source = nullableEOSGeoFeatureSourceAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown keys such as "id" are consumed, name and value, so the loop can go
                    // on to the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing type or description throws here, while source stays null when it is absent or
        // null.
        return EOSFeatureProperties(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            description = description
                ?: throw Util.missingProperty("description", "description", reader),
            source = source
        )
    }

    override fun toJson(writer: JsonWriter, value_: EOSFeatureProperties?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        // source is written even when it is null; whether an explicit JSON null appears depends on
        // the writer's serializeNulls setting.
        writer.name("source")
        nullableEOSGeoFeatureSourceAdapter.toJson(writer, value_.source)
        writer.endObject()
    }
}
