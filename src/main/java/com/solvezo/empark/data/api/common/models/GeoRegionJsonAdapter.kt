/*
 * Converts GeoRegion to and from a JSON object with coordinates and radius fields. fromJson hands
 * each field to a Moshi adapter looked up once at construction, skips unknown names and checks
 * both fields only after the object closes. toJson writes the fields back in the same order.
 */
package com.solvezo.empark.data.api.common.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

/**
 * Generated JSON adapter for [GeoRegion].
 */
class GeoRegionJsonAdapter(moshi: Moshi) : JsonAdapter<GeoRegion>() {

    private val options: JsonReader.Options = JsonReader.Options.of("coordinates", "radius")
    private val latLngCoordinatesAdapter: JsonAdapter<LatLngCoordinates> = moshi.adapter<LatLngCoordinates>(LatLngCoordinates::class.java, emptySet(), "coordinates")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "radius")

    override fun fromJson(reader: JsonReader): GeoRegion {
        var coordinates: LatLngCoordinates? = null
        var radius: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 is coordinates and 1 is radius, matching the options order; -1 marks any
            // other name.
            when (reader.selectName(options)) {
                0 -> coordinates = latLngCoordinatesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coordinates", "coordinates", reader)
                // A JSON null for either field fails at once with unexpectedNull rather than at
                // the missing check, and a fractional radius is rejected by the Int adapter.
                1 -> radius = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("radius", "radius", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Coordinates is checked first, so an object that lacks both fields reports coordinates as
        // missing.
        return GeoRegion(coordinates ?: throw Util.missingProperty("coordinates", "coordinates", reader), radius ?: throw Util.missingProperty("radius", "radius", reader))
    }

    override fun toJson(writer: JsonWriter, value_: GeoRegion?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("coordinates")
        latLngCoordinatesAdapter.toJson(writer, value_.coordinates)
        writer.name("radius")
        intAdapter.toJson(writer, value_.radius)
        writer.endObject()
    }

    override fun toString(): String = StringBuilder(31).append("GeneratedJsonAdapter(").append("GeoRegion").append(')').toString()
}
