/*
 * Reads and writes EOSOffensePaymentResponse as a JSON object with the required keys paid_amount
 * and offense_payment_date. fromJson loops over keys in any order, skips unknown ones, and throws
 * if either key is null or absent. toJson writes both keys in that order. The derived
 * offensePaymentDate_2 is not part of the JSON in either direction.
 */
package com.solvezo.empark.data.api.offenses_legacy.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi


import com.squareup.moshi.internal.Util

class EOSOffensePaymentResponseJsonAdapter(moshi: Moshi) : JsonAdapter<EOSOffensePaymentResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("paid_amount", "offense_payment_date")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
            emptySet(), "paidAmount")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "offensePaymentDate")

    /**
     * 47 is the exact length of "GeneratedJsonAdapter(EOSOffensePaymentResponse)": 21 characters
     * of prefix, 25 of type name and one closing parenthesis.
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("EOSOffensePaymentResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): EOSOffensePaymentResponse {
        reader.beginObject()

        var paidAmount: Double? = null
        var offensePaymentDate: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A null paid_amount raises unexpectedNull at once, while an absent one is caught
                // by missingProperty after endObject.
                0 -> paidAmount = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paidAmount",
                        "paid_amount", reader)
                1 -> offensePaymentDate = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("offensePaymentDate", "offense_payment_date", reader)
            }
        }
        reader.endObject()
        // For example, {"paid_amount": 3.5} passes this check with offensePaymentDate still null,
        // so the next check fails and names offense_payment_date.
        if (paidAmount == null) throw Util.missingProperty("paidAmount", "paid_amount", reader)
        if (offensePaymentDate == null) throw Util.missingProperty("offensePaymentDate",
                "offense_payment_date", reader)
        return EOSOffensePaymentResponse(paidAmount, offensePaymentDate)
    }

    override fun toJson(writer: JsonWriter, value_: EOSOffensePaymentResponse?) {
        // Null values are refused; wrap this adapter with nullSafe() to allow them.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in " +
                    ".nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("paid_amount")
        doubleAdapter.toJson(writer, value_.paidAmount)
        writer.name("offense_payment_date")
        stringAdapter.toJson(writer, value_.offensePaymentDate)
        writer.endObject()
    }
}
