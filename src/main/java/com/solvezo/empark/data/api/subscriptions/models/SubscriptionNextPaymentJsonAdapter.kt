/*
 * Converts SubscriptionNextPayment to and from a JSON object with the keys "price" and "date",
 * handing each value to a Price or ApiDate adapter fetched from Moshi once at construction.
 * Reading fills two local slots in whatever order the keys arrive, skips unknown keys, and builds
 * the object only after the closing brace, so both fields must be present and non-null. Writing
 * always emits price first, then date.
 */
package com.solvezo.empark.data.api.subscriptions.models

import com.solvezo.empark.data.api.common.models.ApiDate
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
public class SubscriptionNextPaymentJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SubscriptionNextPayment>() {
    /**
     * selectName returns the position of a key in this list, so the when branches 0 and 1 rely on
     * this exact key order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("price", "date")

    private val priceAdapter: JsonAdapter<Price> = moshi.adapter(Price::class.java, emptySet(), "price")

    private val apiDateAdapter: JsonAdapter<ApiDate> = moshi.adapter(ApiDate::class.java, emptySet(), "date")

    /**
     * Capacity 45 is the exact length of the result: 21 characters for "GeneratedJsonAdapter(", 23
     * for the class name and 1 for ')'.
     */
    public override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("SubscriptionNextPayment").append(')')
    }

    public override fun fromJson(reader: JsonReader): SubscriptionNextPayment {
        var price: Price? = null
        var date: ApiDate? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null fails here at once, while an absent key is only caught after
                // endObject by missingProperty; a repeated key keeps its last value.
                0 -> price = priceAdapter.fromJson(reader) ?: throw unexpectedNull("price", "price", reader)
                1 -> date = apiDateAdapter.fromJson(reader) ?: throw unexpectedNull("date", "date", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SubscriptionNextPayment(
            price = price ?: throw missingProperty("price", "price", reader),
            date = date ?: throw missingProperty("date", "date", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: SubscriptionNextPayment?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("price")
        priceAdapter.toJson(writer, value_.price)
        writer.name("date")
        apiDateAdapter.toJson(writer, value_.date)
        writer.endObject()
    }
}
