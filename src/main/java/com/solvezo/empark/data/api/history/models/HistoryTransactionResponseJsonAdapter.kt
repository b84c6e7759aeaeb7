/*
 * Converts HistoryTransactionResponse to and from JSON, using a stored PaymentMethod adapter and
 * one string adapter shared by both document ids. fromJson reads keys in any order, skips unknown
 * ones and requires only paymentMethod. toJson writes all three properties in a fixed order.
 */
package com.solvezo.empark.data.api.history.models

import com.solvezo.empark.data.api.common.models.PaymentMethod
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class HistoryTransactionResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HistoryTransactionResponse>() {

    /**
     * The index order here must match the when branches in fromJson: 0 is paymentMethod, 1 is
     * billingDocumentId and 2 is refundBillingDocumentId.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "paymentMethod", "billingDocumentId", "refundBillingDocumentId"
    )

    private val paymentMethodAdapter: JsonAdapter<PaymentMethod> =
        moshi.adapter(PaymentMethod::class.java, emptySet(), "paymentMethod")

    /**
     * Also used for refundBillingDocumentId; both ids accept JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "billingDocumentId")

    /**
     * 21 prefix characters, plus 26 for the class name, plus the closing parenthesis give exactly
     * 48.
     */
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("HistoryTransactionResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): HistoryTransactionResponse {
        var paymentMethod: PaymentMethod? = null
        var billingDocumentId: String? = null
        var refundBillingDocumentId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null paymentMethod fails at once with unexpectedNull. An absent one
                    // fails only after the loop, with missingProperty.
                    paymentMethod = paymentMethodAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("paymentMethod", "paymentMethod", reader)
                }
                // A repeated key overwrites the earlier value. An absent or null id simply stays
                // null in the result.
                1 -> billingDocumentId = nullableStringAdapter.fromJson(reader)
                2 -> refundBillingDocumentId = nullableStringAdapter.fromJson(reader)
            }
        }

        reader.endObject()
        return HistoryTransactionResponse(
            paymentMethod = paymentMethod
                ?: throw Util.missingProperty("paymentMethod", "paymentMethod", reader),
            billingDocumentId = billingDocumentId,
            refundBillingDocumentId = refundBillingDocumentId
        )
    }

    override fun toJson(writer: JsonWriter, value_: HistoryTransactionResponse?) {
        if (value_ == null) throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        // Null document ids are written as JSON null or dropped, depending on the writer's
        // serializeNulls setting. A null response is rejected before this point.
        writer.beginObject()
        writer.name("paymentMethod")
        paymentMethodAdapter.toJson(writer, value_.paymentMethod)
        writer.name("billingDocumentId")
        nullableStringAdapter.toJson(writer, value_.billingDocumentId)
        writer.name("refundBillingDocumentId")
        nullableStringAdapter.toJson(writer, value_.refundBillingDocumentId)
        writer.endObject()
    }
}
