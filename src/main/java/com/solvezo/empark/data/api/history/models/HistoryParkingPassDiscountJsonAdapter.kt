/*
 * Converts HistoryParkingPassDiscount to and from a JSON object with Moshi. The constructor
 * fetches its String and DiscountType delegate adapters from the given Moshi once, and every call
 * reuses them. fromJson walks the object's names, matches each one against options by index,
 * decodes the value with the right delegate and keeps it in a local. Once the object closes, it
 * builds the model and throws if any of the three fields was null or missing. toJson writes all
 * three names in a fixed order.
 */
package com.solvezo.empark.data.api.history.models

import com.solvezo.empark.data.api.common.models.DiscountType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class HistoryParkingPassDiscountJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HistoryParkingPassDiscount>() {

    /**
     * Index order here (0 totalCost, 1 type, 2 value) must match the branches in fromJson, or
     * values land in the wrong fields.
     */
    private val options = JsonReader.Options.of("totalCost", "type", "value")

    private val stringAdapter = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "totalCost"
    )

    private val discountTypeAdapter = moshi.adapter<DiscountType>(
        DiscountType::class.java,
        emptySet(),
        "type"
    )

    override fun fromJson(reader: JsonReader): HistoryParkingPassDiscount {
        var totalCost: String? = null
        var type: DiscountType? = null
        var value: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for a name not in options, and that name and its value are
            // skipped, so extra fields in the JSON don't fail parsing.
            when (reader.selectName(options)) {
                0 -> totalCost = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "totalCost",
                        "totalCost",
                        reader
                    )
                1 -> type = discountTypeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("type", "type", reader)
                2 -> value = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("value__", "value", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // If a name appears twice, the later value wins, since each branch just reassigns its
        // local.
        reader.endObject()

        return HistoryParkingPassDiscount(
            totalCost = totalCost ?: throw Util.missingProperty("totalCost", "totalCost", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader),
            value = value ?: throw Util.missingProperty("value__", "value", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: HistoryParkingPassDiscount?) {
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

    override fun toString(): String {
        return buildString(48) {
            append("GeneratedJsonAdapter(")
                .append("HistoryParkingPassDiscount")
                .append(')')
        }
    }
}
