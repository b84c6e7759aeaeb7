/*
 * Reads and writes HistoryPayment as a JSON object using Moshi. The constructor asks the given
 * Moshi for one delegate adapter per field type. fromJson passes each recognized name to the
 * matching delegate and holds the results in nullable locals until the object ends. Four fields
 * are required, and an explicit null or a missing key throws; billingDocumentId may be null or
 * missing and then stays null. toJson hands all five fields to their delegates in a fixed order.
 */
package com.solvezo.empark.data.api.history.models

import com.solvezo.empark.data.api.common.models.ApiDate
import com.solvezo.empark.data.api.common.models.PaymentMethod
import com.solvezo.empark.data.api.common.models.Price
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class HistoryPaymentJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HistoryPayment>() {

    /**
     * The positions in this list are the indices selectName returns and the when branches in
     * fromJson expect, so reordering one without the other mixes up fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "price",
        "chargedDate",
        "paymentMethod",
        "billingDocumentId"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "id"
    )

    private val priceAdapter: JsonAdapter<Price> = moshi.adapter<Price>(
        Price::class.java,
        emptySet(),
        "price"
    )

    private val apiDateAdapter: JsonAdapter<ApiDate> = moshi.adapter<ApiDate>(
        ApiDate::class.java,
        emptySet(),
        "chargedDate"
    )

    private val paymentMethodAdapter: JsonAdapter<PaymentMethod> = moshi.adapter<PaymentMethod>(
        PaymentMethod::class.java,
        emptySet(),
        "paymentMethod"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "billingDocumentId"
    )

    override fun fromJson(reader: JsonReader): HistoryPayment {
        var id: String? = null
        var price: Price? = null
        var chargedDate: ApiDate? = null
        var paymentMethod: PaymentMethod? = null
        var billingDocumentId: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A delegate may return null for a JSON null, and each required field turns that
                // into an exception that names the property.
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> price = priceAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("price", "price", reader)
                2 -> chargedDate = apiDateAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("chargedDate", "chargedDate", reader)
                3 -> paymentMethod = paymentMethodAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "paymentMethod", "paymentMethod", reader
                    )
                // There is no null check here: a JSON null sets billingDocumentId to null, and a
                // missing key leaves it at its initial null.
                4 -> billingDocumentId = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required fields missing from the object throw missingProperty here; for example, input
        // with only id and price fails on chargedDate.
        return HistoryPayment(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            price = price ?: throw Util.missingProperty("price", "price", reader),
            chargedDate = chargedDate ?: throw Util.missingProperty(
                "chargedDate", "chargedDate", reader
            ),
            paymentMethod = paymentMethod ?: throw Util.missingProperty(
                "paymentMethod",
                "paymentMethod", reader
            ),
            billingDocumentId = billingDocumentId
        )
    }

    /**
     * This null check guards direct calls, while a nullSafe() wrapper would write JSON null and
     * never reach this method.
     */
    override fun toJson(writer: JsonWriter, payment: HistoryPayment?) {
        if (payment == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, payment.id)
        writer.name("price")
        priceAdapter.toJson(writer, payment.price)
        writer.name("chargedDate")
        apiDateAdapter.toJson(writer, payment.chargedDate)
        writer.name("paymentMethod")
        paymentMethodAdapter.toJson(writer, payment.paymentMethod)
        writer.name("billingDocumentId")
        // A null billingDocumentId also goes through its delegate, and whether the key then
        // appears depends on the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, payment.billingDocumentId)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(36) {
            append("GeneratedJsonAdapter(")
                .append("HistoryPayment")
                .append(')')
        }
    }
}
