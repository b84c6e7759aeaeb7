/*
 * Converts OffensePaymentRequest to and from a JSON object with two required string members,
 * simulationId and paymentMethodId. fromJson accepts them in any order and builds the request only
 * after the object closes; toJson writes simulationId first, then paymentMethodId.
 */
package com.solvezo.empark.data.api.offenses.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OffensePaymentRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OffensePaymentRequest>() {

    /**
     * selectName yields 0 for simulationId, 1 for paymentMethodId and -1 otherwise; the when
     * branches depend on this order.
     */
    private val options: Options = Options.of(
        "simulationId",
        "paymentMethodId"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "simulationId"
    )

    /**
     * Capacity 43 is the exact output length: 21 prefix characters, 21 for the class name and 1
     * parenthesis.
     */
    override fun toString(): String = StringBuilder(43).apply {
        append("GeneratedJsonAdapter(").append("OffensePaymentRequest").append(')')
    }.toString()

    override fun fromJson(reader: JsonReader): OffensePaymentRequest {
        var simulationId: String? = null
        var paymentMethodId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit null is rejected at once via unexpectedNull; an absent member is
                // only caught after the loop via missingProperty.
                0 -> simulationId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "simulationId",
                    "simulationId",
                    reader
                )
                1 -> paymentMethodId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "paymentMethodId",
                    "paymentMethodId",
                    reader
                )
            }
        }
        reader.endObject()
        val result: OffensePaymentRequest
        // For example, {"simulationId":"s1"} with no paymentMethodId throws here; repeated keys
        // keep their last value.
        result = OffensePaymentRequest(
            simulationId = simulationId ?: throw Util.missingProperty("simulationId", "simulationId", reader),
            paymentMethodId = paymentMethodId ?: throw Util.missingProperty("paymentMethodId", "paymentMethodId", reader)
        )
        return result
    }

    override fun toJson(writer: JsonWriter, value: OffensePaymentRequest?) {
        // Null requests are refused; callers that need them must wrap this adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("simulationId")
        stringAdapter.toJson(writer, value.simulationId)
        writer.name("paymentMethodId")
        stringAdapter.toJson(writer, value.paymentMethodId)
        writer.endObject()
    }
}
