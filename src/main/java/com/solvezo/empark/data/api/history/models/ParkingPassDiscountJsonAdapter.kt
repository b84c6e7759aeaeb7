/*
 * Converts ParkingPassDiscount objects to and from JSON objects with the keys totalCost, type and
 * value, all of which are required and non-null. The two string fields share one String adapter,
 * while type goes through a DiscountType adapter taken from the Moshi instance. Reading collects
 * each key into a local variable and builds the object only after the closing brace, so it can
 * report any key that never appeared.
 */
package com.solvezo.empark.data.api.history.models

import com.solvezo.empark.data.api.common.models.DiscountType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ParkingPassDiscountJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ParkingPassDiscount>() {
    /**
     * The order of these names fixes the indexes that selectName returns, and the branches in
     * fromJson rely on them; reordering one side without the other mixes up fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "totalCost",
        "type",
        "value"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "totalCost")

    private val discountTypeAdapter: JsonAdapter<DiscountType> =
        moshi.adapter(DiscountType::class.java, emptySet(), "type")

    override fun toString(): String = "GeneratedJsonAdapter(${"ParkingPassDiscount"})"

    override fun fromJson(reader: JsonReader): ParkingPassDiscount {
        var totalCost: String? = null
        var type: DiscountType? = null
        var value_: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails here at once, and a repeated key simply overwrites
                // the earlier value.
                0 -> totalCost = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("totalCost", "totalCost", reader)
                1 -> type = discountTypeAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("type", "type", reader)
                2 ->
                    value_ = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("value__",
                                "value",
                                reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null, so construction reports a missing
        // property instead of building a partial object.
        return ParkingPassDiscount(
            totalCost = totalCost ?: throw Util.missingProperty("totalCost",
                "totalCost", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader),
            value = value_ ?: throw Util.missingProperty("value__", "value", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ParkingPassDiscount?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("totalCost")
        stringAdapter.toJson(writer, value_.totalCost)
        writer.name("type")
        discountTypeAdapter.toJson(writer, value_.type)
        writer.name("value")
        stringAdapter.toJson(writer, value_.value)
        writer.endObject()
    }
}
