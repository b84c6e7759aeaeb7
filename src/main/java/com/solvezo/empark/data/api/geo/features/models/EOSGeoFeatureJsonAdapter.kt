/*
 * Converts EOSGeoFeature to and from JSON objects with Moshi, passing properties and geometry to
 * nullable adapters for their types. fromJson reads keys in any order, skips unknown ones and
 * never fails on missing keys, so an empty object yields a feature with both fields null. toJson
 * writes both keys in a fixed order, and transient fields such as distance and address are neither
 * read nor written.
 */
package com.solvezo.empark.data.api.geo.features.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("unused")
class EOSGeoFeatureJsonAdapter(moshi: Moshi) : JsonAdapter<EOSGeoFeature>() {

    /**
     * Index 0 maps to properties and 1 to geometry in the when of fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("properties", "geometry")

    private val nullableEOSFeaturePropertiesAdapter: JsonAdapter<EOSFeatureProperties?> =
        moshi.adapter(
            EOSFeatureProperties::class.java, emptySet(),
            "properties"
        )

    private val nullableEOSGeoFeatureGeometryAdapter: JsonAdapter<EOSGeoFeatureGeometry?> =
        moshi.adapter(
            EOSGeoFeatureGeometry::class.java, emptySet(),
            "geometry"
        )

    override fun toString(): String =
        StringBuilder(35).apply { append("GeneratedJsonAdapter(").append("EOSGeoFeature").append(')') }.toString()

    override fun fromJson(reader: JsonReader): EOSGeoFeature {
        reader.beginObject()
        var properties: EOSFeatureProperties? = null
        var geometry: EOSGeoFeatureGeometry? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key overwrites the earlier value, so the last one wins.
                0 -> properties = nullableEOSFeaturePropertiesAdapter.fromJson(reader)
                1 -> geometry = nullableEOSGeoFeatureGeometryAdapter.fromJson(reader)
                -1 -> {
                    // Skipping both the name and the value keeps the reader aligned on the next
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return EOSGeoFeature(
            properties = properties,
            geometry = geometry
        )
    }

    override fun toJson(writer: JsonWriter, value_: EOSGeoFeature?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("properties")
        nullableEOSFeaturePropertiesAdapter.toJson(writer, value_.properties)
        writer.name("geometry")
        nullableEOSGeoFeatureGeometryAdapter.toJson(writer, value_.geometry)
        writer.endObject()
    }
}
