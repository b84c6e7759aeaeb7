/*
 * Maps SubscriptionsPurchaseRequest to and from a JSON object whose only recognised key is
 * promiseId. fromJson skips every other key and throws if promiseId is null or absent. toJson
 * writes just that one key.
 */
package com.solvezo.empark.data.api.subscriptions.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SubscriptionsPurchaseRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SubscriptionsPurchaseRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("promiseId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "promiseId")

    /**
     * 50 = 21 prefix characters + 28 for the class name + 1 closing bracket.
     */
    override fun toString(): String = buildString(50) {
            append("GeneratedJsonAdapter(").append("SubscriptionsPurchaseRequest").append(')') }


    override fun fromJson(reader: JsonReader): SubscriptionsPurchaseRequest {
        var promiseId: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A literal null is rejected here; a missing key is caught after the loop.
                0 -> promiseId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("promiseId", "promiseId", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An empty object {} reaches this point and throws missingProperty for promiseId.
        return SubscriptionsPurchaseRequest(
                promiseId = promiseId ?: throw Util.missingProperty("promiseId", "promiseId", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SubscriptionsPurchaseRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("promiseId")
        stringAdapter.toJson(writer, value_.promiseId)
        writer.endObject()
    }
}
