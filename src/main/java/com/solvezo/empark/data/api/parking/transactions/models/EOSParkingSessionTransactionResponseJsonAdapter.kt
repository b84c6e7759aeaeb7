/*
 * Converts EOSParkingSessionTransactionResponse to and from JSON with Moshi. fromJson streams the
 * object key by key and matches each name against the fixed options table by index. It hands each
 * value to a per-type adapter, then checks that every required field arrived before building the
 * response. toJson writes all six keys in one fixed order. Reading and writing the nested
 * cost_details is left to whatever adapter Moshi supplies for EOSTransactionCostDetails.
 */
package com.solvezo.empark.data.api.parking.transactions.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EOSParkingSessionTransactionResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EOSParkingSessionTransactionResponse>() {

    /**
     * The position of each name here is the case number that selectName returns in fromJson.
     * Reordering this list without changing the when branches would store values in the wrong
     * fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("promise_token",
        "position_token",
        "total_cost",
        "total_charged_cost",
        "total_discounts",
        "cost_details")

    /**
     * Used only for promise_token, the one field allowed to be null. The last argument is the
     * property name Moshi reports in errors.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "promise_token")

    /**
     * Shared by the four required String fields. It can still return null for a JSON null, which
     * fromJson rejects field by field.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "position_token")

    private val eOSTransactionCostDetailsAdapter: JsonAdapter<EOSTransactionCostDetails> =
        moshi.adapter(EOSTransactionCostDetails::class.java, emptySet(), "cost_details")

    /**
     * Capacity 58 is the exact label length: 21 characters of prefix, 36 of type name and one
     * closing parenthesis.
     */
    override fun toString(): String = buildString(58) {
            append("GeneratedJsonAdapter(").append("EOSParkingSessionTransactionResponse").append(')')
    }

    /**
     * Every local starts as null, so a null after the loop means the key never appeared. Keys may
     * come in any order, and a repeated key overwrites the earlier value.
     */
    override fun fromJson(reader: JsonReader): EOSParkingSessionTransactionResponse {
        var promise_token: String? = null
        var position_token: String? = null
        var total_cost: String? = null
        var total_charged_cost: String? = null
        var total_discounts: String? = null
        var cost_details: EOSTransactionCostDetails? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // promise_token accepts both a missing key and a JSON null, leaving the field null
                // in either case.
                0 -> promise_token = nullableStringAdapter.fromJson(reader)
                1 -> {
                    position_token = stringAdapter.fromJson(reader)
                    // An explicit JSON null for a required field fails here, at the reader's
                    // current path. A key that is absent altogether is caught after the loop
                    // instead.
                    if (position_token == null) {
                        throw Util.unexpectedNull("position_token", "position_token", reader)
                    }
                }
                2 -> {
                    total_cost = stringAdapter.fromJson(reader)
                    if (total_cost == null) {
                        throw Util.unexpectedNull("total_cost", "total_cost", reader)
                    }
                }
                3 -> {
                    total_charged_cost = stringAdapter.fromJson(reader)
                    if (total_charged_cost == null) {
                        throw Util.unexpectedNull("total_charged_cost", "total_charged_cost",
                            reader)
                    }
                }
                4 -> {
                    total_discounts = stringAdapter.fromJson(reader)
                    if (total_discounts == null) {
                        throw Util.unexpectedNull("total_discounts", "total_discounts", reader)
                    }
                }
                5 -> {
                    cost_details = eOSTransactionCostDetailsAdapter.fromJson(reader)
                    if (cost_details == null) {
                        throw Util.unexpectedNull("cost_details", "cost_details", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unrecognised keys are dropped together with their whole value, nested
                    // objects included, so extra fields from the server do not break parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A null here means the key was absent, because an explicit null would already have thrown
        // inside the loop. Checks run in declaration order: for example, an object holding only
        // total_cost fails on position_token first.
        if (position_token == null) {
            throw Util.missingProperty("position_token", "position_token", reader)
        }
        if (total_cost == null) {
            throw Util.missingProperty("total_cost", "total_cost", reader)
        }
        if (total_charged_cost == null) {
            throw Util.missingProperty("total_charged_cost", "total_charged_cost", reader)
        }
        if (total_discounts == null) {
            throw Util.missingProperty("total_discounts", "total_discounts", reader)
        }
        if (cost_details == null) {
            throw Util.missingProperty("cost_details", "cost_details", reader)
        }
        // Past the checks, every required local is smart-cast to its non-null type, so the
        // constructor receives no null except possibly promise_token.
        return EOSParkingSessionTransactionResponse(promise_token,
            position_token,
            total_cost,
            total_charged_cost,
            total_discounts,
            cost_details)
    }

    override fun toJson(writer: JsonWriter,
            value_: EOSParkingSessionTransactionResponse?) {
        // A null value is rejected with an exception rather than written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are always written in this order, whatever order they had when the object was read.
        writer.beginObject()
        writer.name("promise_token")
        // promise_token goes to the nullable adapter even when it is null. Whether the key then
        // appears depends on the writer's null-serialisation setting.
        nullableStringAdapter.toJson(writer, value_.promise_token)
        writer.name("position_token")
        stringAdapter.toJson(writer, value_.position_token)
        writer.name("total_cost")
        stringAdapter.toJson(writer, value_.total_cost)
        writer.name("total_charged_cost")
        stringAdapter.toJson(writer, value_.total_charged_cost)
        writer.name("total_discounts")
        stringAdapter.toJson(writer, value_.total_discounts)
        writer.name("cost_details")
        eOSTransactionCostDetailsAdapter.toJson(writer, value_.cost_details)
        writer.endObject()
    }
}
