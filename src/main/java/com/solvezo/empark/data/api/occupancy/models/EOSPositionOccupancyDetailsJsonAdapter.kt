/*
 * Reads and writes EOSPositionOccupancyDetails using JSON keys that match the property names.
 * freeParkingSpots goes through a boxed, nullable adapter, so it may be null or missing and then
 * stays null. fillColor and borderColor must both be present and non-null, or fromJson throws
 * after the object closes. Unlike the view-config adapter, the colors here are JSON numbers read
 * as ints, not strings.
 */
package com.solvezo.empark.data.api.occupancy.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EOSPositionOccupancyDetailsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EOSPositionOccupancyDetails>() {

    private val options = JsonReader.Options.of(
        "freeParkingSpots",
        "fillColor",
        "borderColor"
    )

    /**
     * Int::class.javaObjectType is the boxed Integer type, so this adapter accepts a JSON null and
     * returns null.
     */
    private val nullableIntAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "freeParkingSpots")
    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "fillColor")

    override fun toString(): String {
        // 21 characters of prefix, plus 27 for the class name, plus 1 gives the capacity of 49.
        val sb = StringBuilder(49)
        sb.append("GeneratedJsonAdapter(")
        sb.append("EOSPositionOccupancyDetails")
        sb.append(')')

        return sb.toString()
    }

    override fun fromJson(reader: JsonReader): EOSPositionOccupancyDetails {
        var freeParkingSpots: Int? = null
        var fillColor: Int? = null
        var borderColor: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Branch indexes follow the key order in options; an index of -1 skips an unknown key
            // together with its value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // There is no null check, so an explicit null and a missing key both leave
                // freeParkingSpots null.
                0 -> freeParkingSpots = nullableIntAdapter.fromJson(reader)
                1 -> fillColor = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "fillColor",
                        "fillColor",
                        reader
                    )
                2 -> borderColor = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "borderColor",
                        "borderColor",
                        reader
                    )
            }
        }
        reader.endObject()

        // Only the two colors are required here; freeParkingSpots has no presence check.
        if (fillColor == null) {
            throw Util.missingProperty("fillColor", "fillColor", reader)
        }
        if (borderColor == null) {
            throw Util.missingProperty("borderColor", "borderColor", reader)
        }

        return EOSPositionOccupancyDetails(
            freeParkingSpots = freeParkingSpots,
            fillColor = fillColor,
            borderColor = borderColor
        )
    }

    override fun toJson(writer: JsonWriter, value_: EOSPositionOccupancyDetails?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("freeParkingSpots")
        // A null count is passed to the nullable adapter unchanged; the two colors are always
        // written as numbers.
        nullableIntAdapter.toJson(writer, value_.freeParkingSpots)
        writer.name("fillColor")
        intAdapter.toJson(writer, value_.fillColor)
        writer.name("borderColor")
        intAdapter.toJson(writer, value_.borderColor)
        writer.endObject()
    }
}
