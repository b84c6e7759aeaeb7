/*
 * Converts Discount to and from a JSON object with Moshi, using a separate adapter for each field
 * taken from the Moshi instance at construction. fromJson fills four nullable locals from the keys
 * it recognises. It builds the Discount only after the object ends, so it fails both on explicit
 * nulls and on missing keys. toJson writes the four keys in a fixed order.
 */
package com.solvezo.empark.data.api.subscriptions.models

import com.solvezo.empark.data.api.common.models.DiscountType
import com.solvezo.empark.data.api.common.models.Price
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DiscountJsonAdapter(moshi: Moshi) : JsonAdapter<Discount>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "value", "type", "price")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "id")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
            emptySet(), "value")

    private val discountTypeAdapter: JsonAdapter<DiscountType> = moshi.adapter(DiscountType::class.java,
            emptySet(), "type")

    private val priceAdapter: JsonAdapter<Price> = moshi.adapter(Price::class.java,
            emptySet(), "price")

    override fun toString(): String {
        return StringBuilder(30)
                .append("GeneratedJsonAdapter(").append("Discount").append(')')
                .toString()
    }

    override fun fromJson(reader: JsonReader): Discount {
        var id: String? = null
        // This is a nullable Double so that a key never seen can be told apart from a parsed 0.0.
        var value__: Double? = null
        var type: DiscountType? = null
        var price: Price? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key present with a JSON null fails here through unexpectedNull, which names
                // both the Kotlin property and the JSON key; for example {"id": null} stops at
                // this line.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
            1 -> value__ = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__",
                    "value", reader)
            2 -> type = discountTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                    "type", reader)
            3 ->
                price = priceAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("price", "price", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any property still null here was never present. The checks run in the order id, value,
        // type, price, so {"id":"a"} fails with a missing-property error naming value.
        return Discount(id ?: throw Util.missingProperty("id", "id", reader),
                value__ ?: throw Util.missingProperty("value__", "value", reader),
                type ?: throw Util.missingProperty("type", "type", reader),
                price ?: throw Util.missingProperty("price", "price", reader))
    }

    /**
     * A null Discount is refused; wrapping this adapter with nullSafe() writes JSON null instead.
     */
    override fun toJson(writer: JsonWriter, value_: Discount?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("value")
        doubleAdapter.toJson(writer, value_.value)
        writer.name("type")
        discountTypeAdapter.toJson(writer, value_.type)
        writer.name("price")
        priceAdapter.toJson(writer, value_.price)
        writer.endObject()
    }
}
