/*
 * Converts EOSParkingProductDiscount to and from JSON with Moshi, matching keys by their position
 * in a fixed name list and delegating each value to a Double or String adapter obtained from the
 * Moshi instance at construction.
 */
package com.solvezo.empark.data.api.parking.products.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class EOSParkingProductDiscountJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EOSParkingProductDiscount>() {

    /**
     * Order matters: selectName returns an index into this list, and the when branches in fromJson
     * depend on those indexes.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("cost_with_discount", "type", "value")
    private val nullableDoubleAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "costWithDiscount")
    private val nullableStringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "type")

    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("EOSParkingProductDiscount")
            .append(')')
    }

    override fun fromJson(reader: JsonReader): EOSParkingProductDiscount {
        var costWithDiscount: Double? = null
        var type: String? = null
        var value: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped together with their values; absent keys keep
            // null, and a repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> costWithDiscount = nullableDoubleAdapter.fromJson(reader)
                1 -> type = nullableStringAdapter.fromJson(reader)
                2 -> value = nullableDoubleAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return EOSParkingProductDiscount(
            costWithDiscount = costWithDiscount,
            type = type,
            value = value
        )
    }

    override fun toJson(writer: JsonWriter, value_: EOSParkingProductDiscount?) {
        // Null is refused here, so callers that need null output must wrap this adapter in
        // nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // All three names are written even when a field is null; whether the null pairs appear in
        // the output depends on the writer's serializeNulls setting.
        writer.name("cost_with_discount")
        nullableDoubleAdapter.toJson(writer, value_.costWithDiscount)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.name("value")
        nullableDoubleAdapter.toJson(writer, value_.value)
        writer.endObject()
    }
}
