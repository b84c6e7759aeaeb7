/*
 * Reads and writes Price as a JSON object with the keys amount and currency, using a Double
 * adapter and a String adapter taken from Moshi. Both keys are required and must be non-null when
 * reading, and unknown keys are skipped. Writing emits amount and then currency.
 */
package com.solvezo.empark.data.api.common.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JSONAdapter for [Price] Class
 */
class PriceJsonAdapter(moshi: Moshi) : JsonAdapter<Price>() {
    /**
     * Index 0 maps to amount and index 1 maps to currency in the branches of fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("amount", "currency")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java,
            emptySet(), "amount")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "currency")



    override fun toString(): String {
        // Capacity 27 is the exact result length: 21 plus 5 plus 1.
        return StringBuilder(27).append("GeneratedJsonAdapter(").append("Price")
                .append(')')
                .toString()
    }

    override fun fromJson(reader: JsonReader): Price {
        var amount: Double? = null
        var currency: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    amount = doubleAdapter.fromJson(reader)
                    if (amount == null) {
                        throw Util.unexpectedNull("amount", "amount", reader)
                    }
                }

                // This follows the same rule as amount in a shorter form: an explicit null
                // currency throws instead of leaving the field unset.
                1 -> currency = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("currency", "currency", reader)
                -1 -> {
                    // The unmatched name has not been consumed, so it is skipped first and then
                    // its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // A key that never appeared leaves its local null, and the elvis throws below turn that
        // into a missing-property error. For example, an object holding only amount 2.5 fails on
        // currency.
        reader.endObject()
        return Price(
                amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
                currency = currency ?: throw Util.missingProperty("currency", "currency", reader))
    }

    override fun toJson(writer: JsonWriter, value_: Price?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("amount")
        doubleAdapter.toJson(writer, value_.amount)
        writer.name("currency")
        stringAdapter.toJson(writer, value_.currency)
        writer.endObject()
    }
}
