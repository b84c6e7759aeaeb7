/*
 * Reads and writes EOSOccupancyViewConfig as a JSON object with the snake_case keys lower_bound,
 * upper_bound, border_color and fill_color. It uses a float adapter and a string adapter obtained
 * from the Moshi instance passed in. fromJson keeps each field in a nullable local while it scans
 * the keys, which may come in any order, and skips keys it does not know. After the object closes,
 * it requires all four fields before building the value. toJson writes the same four keys in a
 * fixed order.
 */
package com.solvezo.empark.data.api.occupancy.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EOSOccupancyViewConfigJsonAdapter(moshi: Moshi) : JsonAdapter<EOSOccupancyViewConfig>() {

    /**
     * selectName returns a key's index in this list, so the branches 0 to 3 below depend on this
     * exact order, and reordering means changing both places.
     */
    private val options = JsonReader.Options.of("lower_bound", "upper_bound", "border_color", "fill_color")
    /**
     * The last argument is the property name Moshi uses for diagnostics; this one adapter serves
     * both lowerBound and upperBound, and the string adapter serves both colors.
     */
    private val floatAdapter = moshi.adapter<Float>(Float::class.java, emptySet(), "lowerBound")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "borderColor")

    /**
     * The capacity matches the label's length: 21 characters of prefix, plus 22 for the class
     * name, plus 1 for the parenthesis, gives 44.
     */
    override fun toString() = buildString(44) {
        append("GeneratedJsonAdapter(")
        append("EOSOccupancyViewConfig")
        append(')')
    }

    override fun fromJson(reader: JsonReader): EOSOccupancyViewConfig {
        var lowerBound: Float? = null
        var upperBound: Float? = null
        var borderColor: String? = null
        var fillColor: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A result of -1 means the key is not in options, so both its name and its value are
            // skipped and extra fields do not fail parsing.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null throws here, separately from the missing-key checks below;
                // if a key appears twice, the later value overwrites the earlier one.
                0 -> lowerBound = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lowerBound", "lower_bound", reader)
                1 -> upperBound = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("upperBound", "upper_bound", reader)
                2 -> borderColor = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("borderColor", "border_color", reader)
                3 -> fillColor = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fillColor", "fill_color", reader)
            }
        }
        reader.endObject()

        // These checks run only after endObject so keys can arrive in any order; when several
        // fields are absent, the first one in this sequence is reported.
        if (lowerBound == null) {
            throw Util.missingProperty("lowerBound", "lower_bound", reader)
        }
        if (upperBound == null) {
            throw Util.missingProperty("upperBound", "upper_bound", reader)
        }
        if (borderColor == null) {
            throw Util.missingProperty("borderColor", "border_color", reader)
        }
        if (fillColor == null) {
            throw Util.missingProperty("fillColor", "fill_color", reader)
        }

        return EOSOccupancyViewConfig(
            lowerBound = lowerBound,
            upperBound = upperBound,
            borderColor = borderColor,
            fillColor = fillColor
        )
    }

    override fun toJson(writer: JsonWriter, value_: EOSOccupancyViewConfig?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written unconditionally because all four properties are non-null strings or
        // floats.
        writer.beginObject()
        writer.name("lower_bound")
        floatAdapter.toJson(writer, value_.lowerBound)
        writer.name("upper_bound")
        floatAdapter.toJson(writer, value_.upperBound)
        writer.name("border_color")
        stringAdapter.toJson(writer, value_.borderColor)
        writer.name("fill_color")
        stringAdapter.toJson(writer, value_.fillColor)
        writer.endObject()
    }
}
