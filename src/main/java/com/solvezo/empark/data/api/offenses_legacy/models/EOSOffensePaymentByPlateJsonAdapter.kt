/*
 * Converts EOSOffensePaymentByPlate objects to and from JSON with Moshi, mapping three camelCase
 * properties to the keys payment_document_token, offense_reference and payment_mode. fromJson
 * collects each key's value into a local and rejects explicit nulls as they are read. Once the
 * object is closed, it also rejects any of the six keys that never appeared. toJson writes all six
 * keys in the same order as the name table.
 */
package com.solvezo.empark.data.api.offenses_legacy.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EOSOffensePaymentByPlateJsonAdapter(moshi: Moshi) : JsonAdapter<EOSOffensePaymentByPlate>() {
    /**
     * selectName returns a name's position in this table, so "rule" yields 3 and reaches branch 3
     * in fromJson; the table and the branches must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("amount",
        "context", "payment_document_token", "rule", "offense_reference", "payment_mode")

    /**
     * amount is read as a double, so the JSON values 12 and 12.0 give the same result.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java,
        emptySet(), "amount")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "context")

    /**
     * Reading rule goes through Moshi's int handling, which rejects a number that no int can
     * represent exactly, such as 2.5, instead of truncating it.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "rule")

    private val eOSOffensePaymentModeAdapter: JsonAdapter<EOSOffensePaymentMode> =
        moshi.adapter(EOSOffensePaymentMode::class.java, emptySet(), "paymentMode")

    /**
     * The capacity of 46 fits the produced text exactly: 21 characters of prefix, 24 of class name
     * and the closing parenthesis.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("EOSOffensePaymentByPlate").append(')')
    }

    override fun fromJson(reader: JsonReader): EOSOffensePaymentByPlate {
        reader.beginObject()
        var amount: Double? = null
        var context: String? = null
        var paymentDocumentToken: String? = null
        var rule: Int? = null
        var offenseReference: String? = null
        var paymentMode: EOSOffensePaymentMode? = null
        // Unrecognised keys are skipped, and repeated keys overwrite earlier values, so only the
        // last occurrence of each known key counts.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    amount = doubleAdapter.fromJson(reader)
                    if (amount == null) throw Util.unexpectedNull("amount", "amount", reader)
                }
                1 -> {
                    context = stringAdapter.fromJson(reader)
                    if (context == null) throw Util.unexpectedNull("context", "context", reader)
                }
                2 -> {
                    paymentDocumentToken = stringAdapter.fromJson(reader)
                    // Errors name both the Kotlin property and the JSON key, which differ here, so
                    // a message shows paymentDocumentToken alongside payment_document_token.
                    if (paymentDocumentToken == null) throw
                            Util.unexpectedNull("paymentDocumentToken", "payment_document_token",
                                reader)
                }
                3 -> {
                    rule = intAdapter.fromJson(reader)
                    if (rule == null) throw Util.unexpectedNull("rule", "rule", reader)
                }
                4 -> {
                    offenseReference = stringAdapter.fromJson(reader)
                    if (offenseReference == null) throw Util.unexpectedNull("offenseReference",
                        "offense_reference", reader)
                }
                5 -> {
                    paymentMode = eOSOffensePaymentModeAdapter.fromJson(reader)
                    if (paymentMode == null) throw Util.unexpectedNull("paymentMode",
                        "payment_mode", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Closing the object first means it has been consumed fully, so a missing key is judged on
        // the whole object and not on part of it.
        reader.endObject()
        if (amount == null) throw Util.missingProperty("amount", "amount", reader)
        if (context == null) throw Util.missingProperty("context", "context", reader)
        if (paymentDocumentToken == null) throw Util.missingProperty("paymentDocumentToken",
            "payment_document_token", reader)
        if (rule == null) throw Util.missingProperty("rule", "rule", reader)
        if (offenseReference == null) throw Util.missingProperty("offenseReference",
            "offense_reference", reader)
        if (paymentMode == null) throw Util.missingProperty("paymentMode", "payment_mode", reader)
        // Each local has passed its null check, so smart casts allow the Double and Int values to
        // go to the non-null constructor parameters.
        return EOSOffensePaymentByPlate(
            amount = amount,
            context = context,
            paymentDocumentToken = paymentDocumentToken,
            rule = rule,
            offenseReference = offenseReference,
            paymentMode = paymentMode
        )
    }

    /**
     * Writing a null value throws instead of producing JSON null; the message asks callers to wrap
     * the adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: EOSOffensePaymentByPlate?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("amount")
        doubleAdapter.toJson(writer, value.amount)
        writer.name("context")
        stringAdapter.toJson(writer, value.context)
        writer.name("payment_document_token")
        stringAdapter.toJson(writer, value.paymentDocumentToken)
        writer.name("rule")
        intAdapter.toJson(writer, value.rule)
        writer.name("offense_reference")
        stringAdapter.toJson(writer, value.offenseReference)
        writer.name("payment_mode")
        eOSOffensePaymentModeAdapter.toJson(writer, value.paymentMode)
        writer.endObject()
    }
}
