/*
 * Converts EOSPayment to and from a JSON object with keys token, amount, currency, pay_document
 * and datetime, delegating each value to an adapter obtained from the Moshi instance. fromJson
 * collects keys in any order into nullable locals. After the object closes, it checks that every
 * field arrived and then builds the payment. toJson writes the same five keys in a fixed order.
 * The payment's cached Date is never read or written here.
 */
package com.solvezo.empark.data.api.payments.models

import com.solvezo.empark.data.api.payment_methods.models.EOSPaymentMethod
import com.solvezo.empark.data.models.EOSDateObject
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class EOSPaymentJsonAdapter(moshi: Moshi) : JsonAdapter<EOSPayment>() {

    /**
     * selectName returns a key's position in this list, which is the index matched in the when
     * branches below, so the order here and there must agree.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("token", "amount", "currency", "pay_document", "datetime")

    /**
     * One String adapter serves both token and currency.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "token")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter<Double>(Double::class.java, emptySet(), "amount")

    private val eOSPaymentMethodAdapter: JsonAdapter<EOSPaymentMethod> = moshi.adapter<EOSPaymentMethod>(EOSPaymentMethod::class.java, emptySet(), "payDocument")

    private val eOSDateObjectAdapter: JsonAdapter<EOSDateObject> = moshi.adapter<EOSDateObject>(EOSDateObject::class.java, emptySet(), "datetime")

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("EOSPayment").append(')')
    }

    override fun fromJson(reader: JsonReader): EOSPayment {
        var token: String? = null
        var amount: Double? = null
        var currency: String? = null
        var payDocument: EOSPaymentMethod? = null
        var datetime: EOSDateObject? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Keys may come in any order; a repeated key overwrites the earlier value.
            when (reader.selectName(this.options)) {
                 0 -> {
                    // An explicit JSON null fails here with unexpectedNull; an absent key is only
                    // caught after the loop.
                    token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token", "token", reader)
                }
                 1 -> {
                    amount = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount", "amount", reader)
                }
                 2 -> {
                    currency = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currency", "currency", reader)
                }
                 3 -> {
                    payDocument = eOSPaymentMethodAdapter.fromJson(reader) ?: throw Util.unexpectedNull("payDocument", "pay_document", reader)
                }
                 4 -> {
                    datetime = eOSDateObjectAdapter.fromJson(reader) ?: throw Util.unexpectedNull("datetime", "datetime", reader)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Checked in this order, so for {"token":"a","amount":1.5} the error names currency, the
        // first absent field.
        if (token == null) throw Util.missingProperty("token", "token", reader)
        if (amount == null) throw Util.missingProperty("amount", "amount", reader)
        if (currency == null) throw Util.missingProperty("currency", "currency", reader)
        if (payDocument == null) throw Util.missingProperty("payDocument", "pay_document", reader)
        if (datetime == null) throw Util.missingProperty("datetime", "datetime", reader)

        return EOSPayment(
            token = token,
            amount = amount,
            currency = currency,
            payDocument = payDocument,
            datetime = datetime
        )
    }

    override fun toJson(writer: JsonWriter, value: EOSPayment?) {
        // A null payment is rejected rather than written as JSON null; callers wanting null use
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("token")
        stringAdapter.toJson(writer, value.token)
        writer.name("amount")
        doubleAdapter.toJson(writer, value.amount)
        writer.name("currency")
        stringAdapter.toJson(writer, value.currency)
        // The property payDocument is written under the wire name pay_document, matching the
        // options list used when reading.
        writer.name("pay_document")
        eOSPaymentMethodAdapter.toJson(writer, value.payDocument)
        writer.name("datetime")
        eOSDateObjectAdapter.toJson(writer, value.datetime)
        writer.endObject()
    }
}
