/*
 * Maps Meter to and from a JSON object with the string keys units and value, reusing a single
 * String adapter for both. fromJson reads the keys in any order, skips unknown ones, and throws on
 * a missing or null key. toJson writes units and then value.
 */
package com.solvezo.empark.data.api.electricvehicle_legacy.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class MeterJsonAdapter(
        moshi: Moshi
) : JsonAdapter<Meter>() {
    private val options: JsonReader.Options = JsonReader.Options.of("units", "value")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet<Annotation>(), "units")

    /**
     * 27 is the exact length: 21 prefix characters, 5 for Meter, and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(27) {
        append("GeneratedJsonAdapter(").append("Meter")
        append(')')
    }

    override fun fromJson(reader: JsonReader): Meter {
        reader.beginObject()
        var units: String? = null
        // Holds the value key until the object is closed, and stays null if that key never
        // appears.
        var value1: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> units = stringAdapter.fromJson(reader) ?: throw unexpectedNull("units",
                        "units", reader)
                // The error reports the property as value__ and the JSON key as value.
                1 -> value1 = stringAdapter.fromJson(reader) ?:
                        throw unexpectedNull("value__", "value", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both keys are required: {"units":"kWh"} on its own ends with value1 null and fails here.
        return Meter(
                units = units ?: throw missingProperty("units", "units", reader),
                value = value1 ?: throw missingProperty("value__", "value", reader)
        )
    }

    /**
     * A null Meter throws NullPointerException unless this adapter is wrapped with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: Meter?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("units")
        stringAdapter.toJson(writer, value_.units)
        writer.name("value")
        stringAdapter.toJson(writer, value_.value)
        writer.endObject()
    }
}
