/*
 * Converts EOSOffensePaymentByPlateRequest objects to and from a JSON object with the keys amount,
 * context, payment_document_token, rule, offense_reference and payment_mode. The Moshi instance
 * passed to the constructor supplies one child adapter per value type, and one String adapter
 * serves all three text fields. fromJson reads keys in any order into local nullable holders. It
 * then rejects any required key that was absent before calling the six-argument constructor.
 * toJson writes the six keys in a fixed order, and all six values are required in both directions.
 */
package com.solvezo.empark.data.api.offenses_legacy.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi


import com.squareup.moshi.internal.Util

class EOSOffensePaymentByPlateRequestJsonAdapter(moshi: Moshi) : JsonAdapter<EOSOffensePaymentByPlateRequest>() {
    /**
     * selectName returns a key's index in this list, so the order here must match the 0 to 5
     * branches in fromJson; for example, "rule" is index 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("amount", "context", "payment_document_token", "rule",
            "offense_reference", "payment_mode")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
            emptySet(), "amount")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "context")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "rule")

    private val eOSOffensePaymentModeAdapter: JsonAdapter<EOSOffensePaymentMode> =
            moshi.adapter(EOSOffensePaymentMode::class.java, emptySet(), "paymentMode")

    /**
     * The capacity 53 is the exact length of
     * "GeneratedJsonAdapter(EOSOffensePaymentByPlateRequest)": 21 characters of prefix, 31 of type
     * name and one closing parenthesis.
     */
    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(").append("EOSOffensePaymentByPlateRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): EOSOffensePaymentByPlateRequest {
        reader.beginObject()

        // Each holder stays null until its key is read, which lets the checks after the loop tell
        // an absent key from a present one; if a key repeats, the later value overwrites the
        // earlier one.
        var amount: Double? = null
        var context: String? = null
        var paymentDocumentToken: String? = null
        var rule: Int? = null
        var offenseReference: String? = null
        var paymentMode: EOSOffensePaymentMode? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys not in options are dropped along with their whole value, nested objects
                    // included, so extra fields in the JSON do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null for a required key fails at once with unexpectedNull, naming both
                // the Kotlin property and the JSON key.
                0 -> amount = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount",
                        "amount", reader)
                1 -> context = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("context",
                        "context", reader)
                2 -> paymentDocumentToken = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("paymentDocumentToken", "payment_document_token", reader)
                3 -> rule = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rule",
                        "rule", reader)
                4 -> offenseReference = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "offenseReference", "offense_reference", reader)
                5 -> paymentMode = eOSOffensePaymentModeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("paymentMode", "payment_mode", reader)
            }
        }
        // endObject runs before the missing-key checks, so the whole object is consumed first; a
        // body of {} passes the loop and then fails on amount, the first check.
        reader.endObject()
        if (amount == null) throw Util.missingProperty("amount", "amount", reader)
        if (context == null) throw Util.missingProperty("context", "context", reader)
        if (paymentDocumentToken == null) throw Util.missingProperty("paymentDocumentToken",
                "payment_document_token", reader)
        if (rule == null) throw Util.missingProperty("rule", "rule", reader)
        if (offenseReference == null) throw Util.missingProperty("offenseReference",
                "offense_reference", reader)
        if (paymentMode == null) throw Util.missingProperty("paymentMode", "payment_mode", reader)
        return EOSOffensePaymentByPlateRequest(amount, context, paymentDocumentToken, rule,
                offenseReference, paymentMode)
    }

    override fun toJson(writer: JsonWriter, value_: EOSOffensePaymentByPlateRequest?) {
        // Nulls are refused rather than written; callers that need null output wrap this adapter
        // with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in " +
                    ".nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("amount")
        doubleAdapter.toJson(writer, value_.amount)
        writer.name("context")
        stringAdapter.toJson(writer, value_.context)
        writer.name("payment_document_token")
        stringAdapter.toJson(writer, value_.paymentDocumentToken)
        writer.name("rule")
        intAdapter.toJson(writer, value_.rule)
        writer.name("offense_reference")
        stringAdapter.toJson(writer, value_.offenseReference)
        writer.name("payment_mode")
        eOSOffensePaymentModeAdapter.toJson(writer, value_.paymentMode)
        writer.endObject()
    }
}
