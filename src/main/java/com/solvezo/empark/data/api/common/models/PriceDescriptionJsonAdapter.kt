/*
 * Converts PriceDescription objects to and from a JSON object with the keys cost, description and
 * parcels. Each field is handed to an adapter fetched from the Moshi instance at construction: one
 * for Price, one for String and one for a List of Parcel. Reading requires all three keys with
 * non-null values and skips unknown keys. Writing emits the same three keys in a fixed order
 * through the same adapters.
 */
package com.solvezo.empark.data.api.common.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.Types

/**
 * JSONAdapter for [PriceDescription] CLass
 */
class PriceDescriptionJsonAdapter(moshi: Moshi) : JsonAdapter<PriceDescription>() {
    /**
     * Indexes 0, 1 and 2 of these names are the case labels in fromJson, so reordering them would
     * route values into the wrong field.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("cost", "description",
            "parcels")

    private val priceAdapter: JsonAdapter<Price> = moshi.adapter(Price::class.java,
            emptySet(), "cost")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "description")

    private val listOfParcelAdapter: JsonAdapter<List<Parcel>> = moshi.adapter(Types.newParameterizedType(List::class.java, Parcel::class.java),
            emptySet(), "parcels")



    override fun toString(): String {
        // Capacity 38 is the exact result length: 21 for the prefix, 16 for the class name and 1
        // for the closing parenthesis.
        return StringBuilder(38).append("GeneratedJsonAdapter(").append("PriceDescription")
                .append(')')
                .toString()
    }

    override fun fromJson(reader: JsonReader): PriceDescription {
        var cost: Price? = null
        var description: String? = null
        var parcels: List<Parcel>? = null
        reader.beginObject()

        // A repeated key overwrites the earlier value. An explicit JSON null throws at once
        // instead of being treated as absent.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    cost = priceAdapter.fromJson(reader)
                    if (cost == null) {
                        throw Util.unexpectedNull("cost", "cost", reader)
                    }
                }

                1 -> {
                    description = stringAdapter.fromJson(reader)
                    if (description == null) {
                        throw Util.unexpectedNull("description", "description", reader)
                    }
                }

                2 -> {
                    parcels = listOfParcelAdapter.fromJson(reader)
                    if (parcels == null) {
                        throw Util.unexpectedNull("parcels", "parcels", reader)
                    }
                }

                -1 -> {
                    // selectName leaves an unmatched name unread, so both the name and its value
                    // must be skipped before the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        // Missing keys are detected only after the whole object is consumed. Any local still null
        // here means its key never appeared, and that throws a missing-property error.
        reader.endObject()
        return PriceDescription(
                cost = cost ?: throw Util.missingProperty("cost", "cost", reader),
                description = description ?: throw Util.missingProperty("description", "description", reader),
                parcels = parcels ?: throw Util.missingProperty("parcels", "parcels", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PriceDescription?) {
        // This adapter itself never writes a JSON null for the whole object.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cost")
        priceAdapter.toJson(writer, value_.cost)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("parcels")
        listOfParcelAdapter.toJson(writer, value_.parcels)
        writer.endObject()
    }
}
