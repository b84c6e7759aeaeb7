/*
 * Converts SubscriptionRetryPayment to and from a JSON object whose only required key is "price",
 * passing the value to a Price adapter taken from Moshi when this adapter is built. Reading skips
 * unknown keys and builds the object only after endObject, so a missing price fails through
 * missingProperty and an explicit null fails through unexpectedNull. Writing wraps the price in a
 * one-key object.
 */
package com.solvezo.empark.data.api.subscriptions.models

import com.solvezo.empark.data.api.common.models.Price
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

@Suppress(
    "UNCHECKED_CAST", "DEPRECATION",
    "NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS", "RedundantVisibilityModifier",
    "LocalVariableName", "RedundantVisibilityModifier", "RedundantVisibilityModifier",
    "LiftReturnOrAssignment", "RemoveExplicitTypeArguments", "PLATFORM_CLASS_MAPPED_TO_KOTLIN",
)
public class SubscriptionRetryPaymentJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SubscriptionRetryPayment>() {
    private val options: JsonReader.Options = JsonReader.Options.of("price")

    private val priceAdapter: JsonAdapter<Price> = moshi.adapter(Price::class.java, emptySet(), "price")

    /**
     * 46 = 21 characters for "GeneratedJsonAdapter(" + 24 for the class name + 1 for ')'.
     */
    public override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("SubscriptionRetryPayment").append(')')
    }

    public override fun fromJson(reader: JsonReader): SubscriptionRetryPayment {
        var price: Price? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // For {"price": null, "extra": 1} this throws before "extra" is read; for
                // {"extra": 1} the loop ends with price still null, and the constructor call below
                // throws.
                0 -> price = priceAdapter.fromJson(reader) ?: throw unexpectedNull("price", "price", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SubscriptionRetryPayment(
            price = price ?: throw missingProperty("price", "price", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: SubscriptionRetryPayment?): Unit {
        // A null value is rejected rather than written as JSON null; callers who need null output
        // must wrap the adapter with nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("price")
        priceAdapter.toJson(writer, value_.price)
        writer.endObject()
    }
}
