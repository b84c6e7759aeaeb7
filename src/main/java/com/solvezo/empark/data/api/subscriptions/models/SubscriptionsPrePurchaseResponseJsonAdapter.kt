/*
 * Reads and writes SubscriptionsPrePurchaseResponse as a two-key JSON object. promiseId goes to a
 * String adapter and firstPayment to the adapter Moshi supplies for SubscriptionFirstPayment.
 * fromJson buffers both fields in nullable locals and ignores unknown keys. It checks that both
 * fields arrived only after the closing brace. toJson emits promiseId, then firstPayment.
 */
package com.solvezo.empark.data.api.subscriptions.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SubscriptionsPrePurchaseResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SubscriptionsPrePurchaseResponse>() {
    /**
     * Position 0 is promiseId and position 1 is firstPayment, matching the when branches in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("promiseId", "firstPayment")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "promiseId")

    private val subscriptionFirstPaymentAdapter: JsonAdapter<SubscriptionFirstPayment> =
            moshi.adapter(SubscriptionFirstPayment::class.java, emptySet(), "firstPayment")

    /**
     * 54 = 21 prefix characters + 32 for the class name + 1 closing bracket.
     */
    override fun toString(): String = buildString(54) {
            append("GeneratedJsonAdapter(").append("SubscriptionsPrePurchaseResponse").append(')') }


    override fun fromJson(reader: JsonReader): SubscriptionsPrePurchaseResponse {
        var promiseId: String? = null
        var firstPayment: SubscriptionFirstPayment? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> promiseId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("promiseId", "promiseId", reader)
                // The child adapter reads the whole nested value; a literal null here throws
                // instead of being treated as missing.
                1 -> firstPayment = subscriptionFirstPaymentAdapter.fromJson(reader) ?: throw Util.unexpectedNull("firstPayment", "firstPayment", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent keys throw missingProperty; e.g. a body holding only promiseId fails on
        // firstPayment.
        return SubscriptionsPrePurchaseResponse(
                promiseId = promiseId ?: throw Util.missingProperty("promiseId", "promiseId", reader),
                firstPayment = firstPayment ?: throw Util.missingProperty("firstPayment", "firstPayment", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SubscriptionsPrePurchaseResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("promiseId")
        stringAdapter.toJson(writer, value_.promiseId)
        writer.name("firstPayment")
        subscriptionFirstPaymentAdapter.toJson(writer, value_.firstPayment)
        writer.endObject()
    }
}
