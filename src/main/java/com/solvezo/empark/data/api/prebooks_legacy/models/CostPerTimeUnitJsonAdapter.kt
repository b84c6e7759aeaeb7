/*
 * Maps CostPerTimeUnit to and from a JSON object with value and period keys. It uses a primitive
 * double adapter and a TimeUnit adapter, both fetched from Moshi when the adapter is built.
 * Reading collects the two fields in any order and skips unrecognised keys. It constructs the
 * object only after the closing brace, and a null or absent key raises an error. Writing emits
 * value, then period.
 */
package com.solvezo.empark.data.api.prebooks_legacy.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class CostPerTimeUnitJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CostPerTimeUnit>() {
    /**
     * Index 0 maps to value and index 1 to period, matching the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("value", "period")

    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.javaPrimitiveType, emptySet(), "value")

    private val timeUnitAdapter: JsonAdapter<TimeUnit> =
        moshi.adapter(TimeUnit::class.java, emptySet(), "period")

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("CostPerTimeUnit").append(')')
    }

    override fun fromJson(reader: JsonReader): CostPerTimeUnit {
        // Error messages below report this property as value__ while naming the JSON key value.
        var value_: Double? = null
        var period: TimeUnit? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // For example, {"period": …, "value": 2.5} still fills both locals, because
                // matching is by name and not by position.
                0 -> value_ = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value",
                    reader)
                1 -> period = timeUnitAdapter.fromJson(reader) ?: throw Util.unexpectedNull("period", "period",
                    reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With {"value": 2.5} alone, period stays null and missingProperty is thrown for it.
        return CostPerTimeUnit(
            value = value_ ?: throw Util.missingProperty("value__", "value", reader),
            period = period ?: throw Util.missingProperty("period", "period", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: CostPerTimeUnit?) {
        // Null input is refused; nullable values need nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("value")
        doubleAdapter.toJson(writer, value_.value)
        writer.name("period")
        timeUnitAdapter.toJson(writer, value_.period)
        writer.endObject()
    }
}
