/*
 * Converts ParkingPassDiscount values to and from JSON objects with three required keys:
 * "totalCost", "type" and "value". fromJson records each key, skips unknown ones, and builds the
 * discount once the object is closed. An explicit null fails immediately, and an absent key fails
 * at the end. toJson writes the three keys in the same order and rejects a null discount.
 */
package com.solvezo.empark.data.api.parking.telpark.models

import com.solvezo.empark.data.api.common.models.DiscountType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ParkingPassDiscountJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ParkingPassDiscount>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "totalCost",
            "type",
            "value",
        )
    /**
     * This single String adapter reads and writes both totalCost and value.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "totalCost")
    private val discountTypeAdapter = moshi.adapter<DiscountType>(DiscountType::class.java, emptySet(), "type")

    /**
     * The capacity of 41 equals 21 characters for "GeneratedJsonAdapter(", 19 for
     * "ParkingPassDiscount" and 1 for the closing parenthesis.
     */
    override fun toString(): String =
        buildString(41) {
            append("GeneratedJsonAdapter(").append("ParkingPassDiscount").append(')')
        }

    override fun fromJson(reader: JsonReader): ParkingPassDiscount {
        var totalCost: String? = null
        var type: DiscountType? = null
        var value: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    totalCost =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "totalCost",
                            "totalCost",
                            reader,
                        )

                1 ->
                    type =
                        discountTypeAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("type", "type", reader)

                // Error messages for this key name the property "value__" and the JSON key
                // "value". For example, {"value":null} is reported with both names.
                2 ->
                    value =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "value__",
                            "value",
                            reader,
                        )

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ParkingPassDiscount(
            totalCost =
                totalCost ?: throw Util.missingProperty(
                    "totalCost",
                    "totalCost",
                    reader,
                ),
            type =
                type ?: throw Util.missingProperty(
                    "type",
                    "type",
                    reader,
                ),
            value =
                value ?: throw Util.missingProperty(
                    "value__",
                    "value",
                    reader,
                ),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: ParkingPassDiscount?,
    ) {
        // The parameter is named value_ rather than value; a null argument throws, so nullable
        // discounts need a nullSafe() wrapper.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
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
