/*
 * Converts PrebookPriceModifiers to and from a JSON object with keys totalAmount and parcels,
 * delegating each value to adapters taken from the Moshi instance at construction. fromJson
 * collects fields in any order into nullable locals, skips unknown keys and builds the object only
 * after the closing brace, so both fields are required and non-null. toJson writes both keys in
 * fixed order.
 */
package com.solvezo.empark.data.api.prebooks.models

import com.solvezo.empark.data.api.common.models.Price
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PrebookPriceModifiersJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PrebookPriceModifiers>() {
    /**
     * Index order here sets the branch numbers selectName returns in fromJson: 0 is totalAmount, 1
     * is parcels.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("totalAmount", "parcels")

    private val priceAdapter: JsonAdapter<Price> = moshi.adapter<Price>(Price::class.java, emptySet(), "totalAmount")

    /**
     * Built with a parameterized List type so Moshi resolves an adapter for the element type
     * rather than a raw list.
     */
    private val listOfPrebookPriceModifierAdapter: JsonAdapter<List<PrebookPriceModifier>> =
        moshi.adapter<List<PrebookPriceModifier>>(Types.newParameterizedType(List::class.java,
        PrebookPriceModifier::class.java), emptySet(), "parcels")

    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("PrebookPriceModifiers").append(')') }

    override fun fromJson(reader: JsonReader): PrebookPriceModifiers {
        var totalAmount: Price? = null
        var parcels: List<PrebookPriceModifier>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any key not in options, and a repeated key simply
            // overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> totalAmount = priceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalAmount",
                    "totalAmount", reader)
                1 -> parcels = listOfPrebookPriceModifierAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "parcels", "parcels", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key absent from the input leaves its local null and fails here as a missing property,
        // whereas an explicit JSON null already failed while reading.
        return PrebookPriceModifiers(
            totalAmount = totalAmount ?: throw Util.missingProperty("totalAmount", "totalAmount", reader),
            parcels = parcels ?: throw Util.missingProperty("parcels", "parcels", reader)
        )
    }



    override fun toJson(writer: JsonWriter, value_: PrebookPriceModifiers?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("totalAmount")
        priceAdapter.toJson(writer, value_.totalAmount)
        writer.name("parcels")
        listOfPrebookPriceModifierAdapter.toJson(writer, value_.parcels)
        writer.endObject()
    }
}
