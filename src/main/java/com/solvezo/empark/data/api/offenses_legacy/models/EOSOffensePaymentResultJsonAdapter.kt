/*
 * Converts an offense payment result between a JSON object with snake_case keys and the Kotlin
 * model, using Moshi. fromJson reads the object once, matches each key by its index in options and
 * hands the value to a Double or String adapter. toJson writes both keys in a fixed order, and
 * both fields are required in either direction.
 */
package com.solvezo.empark.data.api.offenses_legacy.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util as JsonErrors

class EOSOffensePaymentResultJsonAdapter(moshi: Moshi) : JsonAdapter<EOSOffensePaymentResult>() {
    /**
     * Indexes here match the when branches in fromJson, with 0 for paid_amount and 1 for
     * offense_payment_date, so reordering the names breaks that mapping.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("paid_amount", "offense_payment_date")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(), "paidAmount")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "offensePaymentDate")

    override fun toString(): String = buildString(45) {
            append("GeneratedJsonAdapter(").append("EOSOffensePaymentResult").append(')')
    }

    override fun fromJson(reader: JsonReader): EOSOffensePaymentResult {
        // Nullable locals record whether a key was seen, and a key that appears twice keeps its
        // later value.
        var paidAmount: Double? = null
        var offensePaymentDate: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields in the
                    // object do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null throws here at once, while an absent key throws only after
                // the loop ends.
                0 -> paidAmount = doubleAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("paidAmount",
                        "paid_amount", reader)
                1 -> offensePaymentDate = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull(
                        "offensePaymentDate", "offense_payment_date", reader)
            }
        }
        reader.endObject()
        return EOSOffensePaymentResult(
                paidAmount = paidAmount ?: throw JsonErrors.missingProperty("paidAmount", "paid_amount", reader),
                offensePaymentDate = offensePaymentDate ?: throw JsonErrors.missingProperty("offensePaymentDate",
                        "offense_payment_date", reader))
    }

    override fun toJson(writer: JsonWriter, value_: EOSOffensePaymentResult?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("paid_amount")
        doubleAdapter.toJson(writer, value_.paidAmount)
        writer.name("offense_payment_date")
        stringAdapter.toJson(writer, value_.offensePaymentDate)
        writer.endObject()
    }
}
