/*
 * Converts HistoryTransaction to and from a JSON object with Moshi. fromJson matches each key
 * against the options table, passes the value to the PaymentMethod or nullable String adapter
 * obtained from Moshi at construction, and skips unknown keys. toJson always writes both keys in a
 * fixed order, including a null billingDocumentId.
 */
package com.solvezo.empark.data.api.history.models

import com.solvezo.empark.data.api.common.models.PaymentMethod
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class HistoryTransactionJsonAdapter(moshi: Moshi) : JsonAdapter<HistoryTransaction>() {
    /**
     * Order matters: selectName returns 0 for paymentMethod and 1 for billingDocumentId, which the
     * when branches in fromJson rely on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("paymentMethod", "billingDocumentId")

    private val paymentMethodAdapter: JsonAdapter<PaymentMethod> = moshi.adapter(PaymentMethod::class.java, emptySet(), "paymentMethod")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "billingDocumentId")

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("HistoryTransaction").append(')')
    }

    override fun fromJson(reader: JsonReader): HistoryTransaction {
        var paymentMethod: PaymentMethod? = null
        var billingDocumentId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null fails at once instead of being stored, because HistoryTransaction
                // needs a non-null payment method.
                0 -> paymentMethod = paymentMethodAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paymentMethod", "paymentMethod", reader)
                1 -> billingDocumentId = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing paymentMethod key leaves the local null and fails here, while a missing
        // billingDocumentId just becomes null. If a key appears twice, its last value wins.
        return HistoryTransaction(paymentMethod = paymentMethod ?: throw Util.missingProperty("paymentMethod", "paymentMethod", reader), billingDocumentId = billingDocumentId)
    }

    override fun toJson(writer: JsonWriter, value_: HistoryTransaction?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.run {
            beginObject()
            name("paymentMethod")
            paymentMethodAdapter.toJson(writer, value_.paymentMethod)
            name("billingDocumentId")
            nullableStringAdapter.toJson(writer, value_.billingDocumentId)
            endObject()
        }
    }
}
