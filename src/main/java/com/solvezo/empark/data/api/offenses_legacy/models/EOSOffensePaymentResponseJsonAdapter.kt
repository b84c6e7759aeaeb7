package com.solvezo.empark.data.api.offenses_legacy.models

import com.squareup.moshi.f
import com.squareup.moshi.g
import com.squareup.moshi.m
import com.squareup.moshi.p

import com.squareup.moshi.internal.Util

class EOSOffensePaymentResponseJsonAdapter(moshi: p) : f<EOSOffensePaymentResponse>() {
    /**
     * Positions match the branch numbers in fromJson: 0 is paid_amount and 1 is
     * offense_payment_date.
     */
    private val options: g.b = g.b.a("paid_amount", "offense_payment_date")

    private val doubleAdapter: f<Double> = moshi.f(Double::class.javaPrimitiveType,
            emptySet(), "paidAmount")

    private val stringAdapter: f<String> = moshi.f(String::class.java,
            emptySet(), "offensePaymentDate")

    /**
     * 47 = 21 for "GeneratedJsonAdapter(" + 25 for the class name + 1 for ")".
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("EOSOffensePaymentResponse").append(')')
    }

    override fun fromJson(reader: g): EOSOffensePaymentResponse {
        reader.b()

        var paidAmount: Double? = null
        var offensePaymentDate: String? = null

        while (reader.g()) {
            when (reader.Z(options)) {
                -1 -> {
                    reader.v0()
                    reader.D0()
                }
                // Both fields are required. A JSON null throws here, and a missing key throws
                // after the loop.
                0 -> paidAmount = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paidAmount",
                        "paid_amount", reader)
                1 -> offensePaymentDate = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("offensePaymentDate", "offense_payment_date", reader)
            }
        }
        reader.d()
        if (paidAmount == null) throw Util.missingProperty("paidAmount", "paid_amount", reader)
        if (offensePaymentDate == null) throw Util.missingProperty("offensePaymentDate",
                "offense_payment_date", reader)
        return EOSOffensePaymentResponse(paidAmount, offensePaymentDate)
    }

    override fun toJson(writer: m, value_: EOSOffensePaymentResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in " +
                    ".nullSafe() to write nullable values.")
        }
        writer.c()
        writer.A("paid_amount")
        doubleAdapter.toJson(writer, value_.paidAmount)
        writer.A("offense_payment_date")
        // The date is written back as the string that was read. offensePaymentDate_2 is never
        // written.
        stringAdapter.toJson(writer, value_.offensePaymentDate)
        writer.h()
    }
}
