/*
 * Converts PrebookPriceModifiers to and from a JSON object with the keys totalAmount and parcels,
 * passing each value to a delegate adapter built once from the Moshi instance. Reading accepts
 * keys in any order and skips unknown ones, but rejects a null or absent value for either field.
 * Writing always emits both keys in a fixed order.
 */
package com.solvezo.empark.data.api.parking.telpark.models

import com.solvezo.empark.data.api.common.models.Price
import java.io.IOException
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PrebookPriceModifiersJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PrebookPriceModifiers>() {

    /**
     * Indices match the when branches in fromJson: 0 is totalAmount, 1 is parcels, and selectName
     * returns -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("totalAmount", "parcels")

    private val priceAdapter: JsonAdapter<Price> = moshi.adapter<Price>(
        Price::class.java,
        emptySet(),
        "totalAmount",
    )

    /**
     * A parameterized List type is needed so Moshi resolves the element adapter for
     * PrebookPriceModifier.
     */
    private val listOfPrebookPriceModifierAdapter: JsonAdapter<List<PrebookPriceModifier>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            PrebookPriceModifier::class.java,
        ),
        emptySet(),
        "parcels",
    )

    override fun toString(): String =
        buildString(43) {
            append("GeneratedJsonAdapter(")
            append("PrebookPriceModifiers")
            append(')')
        }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): PrebookPriceModifiers {
        reader.beginObject()

        var totalAmount: Price? = null
        var parcels: List<PrebookPriceModifier>? = null

        // If a key appears twice, the later value wins because each branch overwrites the local.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null fails here with unexpectedNull, unlike a missing key,
                    // which fails only after the loop.
                    totalAmount = priceAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "totalAmount", "totalAmount", reader
                    )
                }

                1 -> {
                    parcels = listOfPrebookPriceModifierAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "parcels", "parcels", reader
                    )
                }
            }
        }

        reader.endObject()

        // Both fields are required; a key never seen leaves its local null and throws
        // missingProperty.
        return PrebookPriceModifiers(
            totalAmount = totalAmount ?: throw Util.missingProperty(
                "totalAmount", "totalAmount", reader
            ),

            parcels = parcels ?: throw Util.missingProperty(
                "parcels", "parcels", reader
            ),
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: PrebookPriceModifiers?) {
        // Null is refused rather than written as JSON null; callers wanting that must wrap the
        // adapter with nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("totalAmount")
        priceAdapter.toJson(
            writer, value_.totalAmount
        )
        writer.name("parcels")
        listOfPrebookPriceModifierAdapter.toJson(
            writer, value_.parcels
        )
        writer.endObject()
    }
}
