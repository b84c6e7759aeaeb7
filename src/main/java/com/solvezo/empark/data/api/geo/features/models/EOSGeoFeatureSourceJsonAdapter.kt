/*
 * Converts EOSGeoFeatureSource to and from JSON objects with Moshi, using one String adapter for
 * both fields. fromJson scans keys in any order and skips unknown ones. It rejects a JSON null at
 * once and a missing key after endObject, so both type and token must be present and non-null.
 * toJson always writes type, then token.
 */
package com.solvezo.empark.data.api.geo.features.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

@Suppress("unused")
class EOSGeoFeatureSourceJsonAdapter(moshi: Moshi) : JsonAdapter<EOSGeoFeatureSource>() {

    /**
     * A name's position in this list gives the index matched in fromJson: type is 0 and token is
     * 1.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("type", "token")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(),
        "type"
    )

    override fun toString(): String =
        StringBuilder(41).apply { append("GeneratedJsonAdapter(").append("EOSGeoFeatureSource").append(')') }.toString()

    override fun fromJson(reader: JsonReader): EOSGeoFeatureSource {
        reader.beginObject()
        var type: String? = null
        var token: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    type = stringAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull(
                            "type", "type",
                            reader
                        )
                    }
                }
                1 -> {
                    token = stringAdapter.fromJson(reader)
                    // For example, {"type":"x","token":null} fails here rather than at the
                    // missing-property check.
                    if (token == null) {
                        throw Util.unexpectedNull(
                            "token", "token",
                            reader
                        )
                    }
                }
                -1 -> {
                    // Unknown keys are consumed whole, including nested objects, through
                    // skipValue.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object like {"type":"x"} reaches here with token still null and throws
        // missingProperty.
        return EOSGeoFeatureSource(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            token = token
                ?: throw Util.missingProperty("token", "token", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: EOSGeoFeatureSource?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("token")
        stringAdapter.toJson(writer, value_.token)
        writer.endObject()
    }
}
