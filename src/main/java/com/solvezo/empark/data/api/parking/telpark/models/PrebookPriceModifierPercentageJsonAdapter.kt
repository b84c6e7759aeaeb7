/*
 * Reads and writes PrebookPriceModifierPercentage as a JSON object with description, type, value
 * and amount keys. One String adapter serves both description and value, while type and amount use
 * their own adapters from the Moshi instance. fromJson collects each key into a nullable local and
 * ignores unknown keys. It constructs the object only once the JSON object ends, so all four keys
 * are required and none may be null. toJson writes the four keys in the same fixed order.
 */
package com.solvezo.empark.data.api.parking.telpark.models

import com.solvezo.empark.data.api.common.models.Price
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import kotlin.collections.emptySet

class PrebookPriceModifierPercentageJsonAdapter(
        moshi: Moshi
) : JsonAdapter<PrebookPriceModifierPercentage>() {

    /**
     * Indices 0 to 3 of this list are the cases matched in fromJson, so reordering the list
     * without the branches would send values to the wrong field.
     */
    private val options = Options.of(
            "description",
            "type",
            "value",
            "amount"
    )

    /**
     * Shared by description and value, since both are plain strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
            String::class.java,
            emptySet(), "description"
    )

    private val typeAdapter: JsonAdapter<PrebookPriceModifier.Type> = moshi.adapter(
            PrebookPriceModifier.Type::class.java,
            emptySet(), "type"
    )


    private val priceAdapter: JsonAdapter<Price> = moshi.adapter(
            Price::class.java,
            emptySet(), "amount"
    )

    override fun toString(): String {
        val sb = StringBuilder("GeneratedJsonAdapter(").append("PrebookPriceModifierPercentage").append(')')
        return sb.toString()
    }

    override fun fromJson(reader: JsonReader): PrebookPriceModifierPercentage {
        reader.beginObject()
        var description: String? = null
        var type: PrebookPriceModifier.Type? = null
        var value: String? = null
        var amount: Price? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description", "description", reader)
                }
                1 -> {
                    type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                }
                2 -> {
                    // Error messages name this property value__, while the JSON key stays value.
                    value = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value", reader)
                }
                3 -> {
                    amount = priceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount", "amount", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Arguments are positional and follow the constructor order: description, type, value,
        // amount. A body lacking amount, for example, fails here after the whole object has been
        // read.
        return PrebookPriceModifierPercentage(
                description ?: throw Util.missingProperty("description", "description", reader),
                type ?: throw Util.missingProperty("type", "type", reader),
                value ?: throw Util.missingProperty("value__", "value", reader),
                amount ?: throw Util.missingProperty("amount", "amount", reader),
        )


    }


    override fun toJson(writer: JsonWriter, value_: PrebookPriceModifierPercentage?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("type")
        typeAdapter.toJson(writer, value_.type)
        writer.name("value")
        stringAdapter.toJson(writer, value_.value)
        writer.name("amount")
        priceAdapter.toJson(writer, value_.amount)
        writer.endObject()
    }
}
