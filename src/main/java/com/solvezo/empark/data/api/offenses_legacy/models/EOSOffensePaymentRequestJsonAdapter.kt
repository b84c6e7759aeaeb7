/*
 * Converts EOSOffensePaymentRequest objects to and from JSON with seven keys, four required and
 * three nullable. Moshi supplies the child adapters at construction: a nullable Double adapter for
 * amount, a String adapter shared by context, payment_document_token and offense_reference, an
 * enum adapter for payment_mode, and a nullable String adapter shared by plate_number and
 * plate_type. fromJson collects values in any key order and checks the four required keys only
 * after the object ends. toJson emits all seven keys in a fixed order.
 */
package com.solvezo.empark.data.api.offenses_legacy.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi


import com.squareup.moshi.internal.Util

class EOSOffensePaymentRequestJsonAdapter(moshi: Moshi) : JsonAdapter<EOSOffensePaymentRequest>() {
    /**
     * The index order must match the 0 to 6 branches in fromJson; for example, "plate_type" is
     * index 6.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("amount", "context", "payment_document_token",
            "offense_reference", "payment_mode", "plate_number", "plate_type")

    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
            emptySet(), "amount")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "context")

    private val eOSOffensePaymentModeAdapter: JsonAdapter<EOSOffensePaymentMode> =
            moshi.adapter(EOSOffensePaymentMode::class.java, emptySet(), "paymentMode")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "plateNumber")

    /**
     * 46 is the exact length of "GeneratedJsonAdapter(EOSOffensePaymentRequest)": 21 characters of
     * prefix, 24 of type name and one closing parenthesis.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("EOSOffensePaymentRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): EOSOffensePaymentRequest {
        reader.beginObject()

        var amount: Double? = null
        var context: String? = null
        var paymentDocumentToken: String? = null
        var offenseReference: String? = null
        var paymentMode: EOSOffensePaymentMode? = null
        var plateNumber: String? = null
        var plateType: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unrecognised keys are skipped together with their values, so unknown fields
                    // are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                // amount accepts null and has no missing-key check, so {"amount": null} and a body
                // without amount both end with amount set to null.
                0 -> amount = nullableDoubleAdapter.fromJson(reader)
                1 -> context = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("context", "context", reader)
                2 -> paymentDocumentToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paymentDocumentToken", "payment_document_token", reader)
                3 -> offenseReference = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("offenseReference", "offense_reference", reader)
                4 -> paymentMode = eOSOffensePaymentModeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paymentMode", "payment_mode", reader)
                // The plate fields use the nullable adapter, so a null or absent value passes
                // through as null.
                5 -> plateNumber = nullableStringAdapter.fromJson(reader)
                6 -> plateType = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Only the four non-null constructor parameters are checked here; when several are
        // missing, context is reported first because the checks run in this order.
        if (context == null) throw Util.missingProperty("context", "context", reader)
        if (paymentDocumentToken == null) throw Util.missingProperty("paymentDocumentToken", "payment_document_token", reader)
        if (offenseReference == null) throw Util.missingProperty("offenseReference", "offense_reference", reader)
        if (paymentMode == null) throw Util.missingProperty("paymentMode", "payment_mode", reader)

        return EOSOffensePaymentRequest(amount, context, paymentDocumentToken, offenseReference,
                paymentMode, plateNumber, plateType)
    }

    override fun toJson(writer: JsonWriter, value_: EOSOffensePaymentRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in " +
                    ".nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("amount")
        // Null amount and plate values still go through the nullable adapters; whether the key
        // then appears in the output depends on the writer's serializeNulls setting.
        nullableDoubleAdapter.toJson(writer, value_.amount)
        writer.name("context")
        stringAdapter.toJson(writer, value_.context)
        writer.name("payment_document_token")
        stringAdapter.toJson(writer, value_.paymentDocumentToken)
        writer.name("offense_reference")
        stringAdapter.toJson(writer, value_.offenseReference)
        writer.name("payment_mode")
        eOSOffensePaymentModeAdapter.toJson(writer, value_.paymentMode)
        writer.name("plate_number")
        nullableStringAdapter.toJson(writer, value_.plateNumber)
        writer.name("plate_type")
        nullableStringAdapter.toJson(writer, value_.plateType)
        writer.endObject()
    }
}
