/*
 * Converts CostPerTimeUnit to and from a JSON object with "value" and "period" keys. The number
 * goes through a primitive double adapter, and the period goes through whichever adapter the Moshi
 * instance gives for TimeUnit. Reading fills two nullable locals while walking the keys, then
 * builds the result only after the object closes. Writing emits both keys in a fixed order.
 */
package com.solvezo.empark.data.api.prebooks.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CostPerTimeUnitJsonAdapter(moshi: Moshi) : JsonAdapter<CostPerTimeUnit>() {

    /**
     * The position of each name here is the index selectName returns below, so reordering this
     * list means reordering the when branches too.
     */
    private val options = JsonReader.Options.of(
        "value",
        "period",
    )

    private val doubleAdapter = moshi.adapter<Double>(
        Double::class.javaPrimitiveType!!,
        kotlin.collections.emptySet(),
        "value",
    )
    private val timeUnitAdapter = moshi.adapter<TimeUnit>(
        TimeUnit::class.java,
        kotlin.collections.emptySet(),
        "period",
    )

    override fun toString(): String {
        return "GeneratedJsonAdapter(CostPerTimeUnit)"
    }

    override fun fromJson(reader: JsonReader): CostPerTimeUnit {
        reader.beginObject()
        var value__: Double? = null
        var period: TimeUnit? = null
        while (reader.hasNext()) {
            // An unknown name is left unconsumed and gives -1, so that branch must skip the name
            // before the value; {"value":2.5,"x":1} just drops "x". A repeated key overwrites the
            // earlier value.
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> value__ = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "value__",
                    "value",
                    reader,
                )
                1 -> period = timeUnitAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "period",
                    "period",
                    reader,
                )
            }
        }
        reader.endObject()
        // Missing keys are checked only after endObject, so {"value":2.5} fails here on "period".
        return CostPerTimeUnit(
            value = value__ ?: throw Util.missingProperty("value__", "value", reader),
            period = period ?: throw Util.missingProperty("period", "period", reader),
        )
    }

    /**
     * Null input is rejected; nullable values need the nullSafe wrapper named in the message.
     */
    override fun toJson(writer: JsonWriter, value_: CostPerTimeUnit?) {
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
