/*
 * Reads and writes EOSParkingTransactionRequest as JSON for Moshi, in the same pattern as the
 * response adapter. fromJson walks the object's keys and routes each one, by its index in options,
 * to a String, nullable String or EOSTimePair adapter. Required fields are validated twice: once
 * inside the loop for explicit nulls, and once afterwards for missing keys. toJson emits the three
 * keys in a fixed order.
 */
package com.solvezo.empark.data.api.parking.transactions.models

import com.solvezo.empark.data.api.parking.fares.models.EOSTimePair
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EOSParkingTransactionRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EOSParkingTransactionRequest>() {

    /**
     * Indices 0, 1 and 2 of this list correspond to the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("promise_token",
        "payment_document_token",
        "cost_time_pair")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "promise_token")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "payment_document_token")

    private val eOSTimePairAdapter: JsonAdapter<EOSTimePair> = moshi.adapter(EOSTimePair::class.java,
        emptySet(), "cost_time_pair")

    /**
     * Capacity 50 is the exact label length: 21 prefix characters, 28 for the type name and one
     * for the parenthesis.
     */
    override fun toString(): String = buildString(50) {
            append("GeneratedJsonAdapter(").append("EOSParkingTransactionRequest").append(')') }

    override fun fromJson(reader: JsonReader): EOSParkingTransactionRequest {
        var promise_token: String? = null
        var payment_document_token: String? = null
        var cost_time_pair: EOSTimePair? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    promise_token = stringAdapter.fromJson(reader)
                    // A JSON null for promise_token throws immediately, reporting the reader's
                    // path.
                    if (promise_token == null) {
                        throw Util.unexpectedNull("promise_token", "promise_token", reader)
                    }
                }
                // payment_document_token is optional. Whether the key is absent or null, the field
                // is left null and the request is still built.
                1 -> payment_document_token = nullableStringAdapter.fromJson(reader)
                2 -> {
                    cost_time_pair = eOSTimePairAdapter.fromJson(reader)
                    if (cost_time_pair == null) {
                        throw Util.unexpectedNull("cost_time_pair", "cost_time_pair", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value consumes any nested array or object in full, so the loop
                    // resumes at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only the two required fields are checked here. For example, an object holding only
        // promise_token passes this check but then fails on cost_time_pair.
        if (promise_token == null) {
            throw Util.missingProperty("promise_token", "promise_token", reader)
        }
        if (cost_time_pair == null) {
            throw Util.missingProperty("cost_time_pair", "cost_time_pair", reader)
        }
        return EOSParkingTransactionRequest(promise_token, payment_document_token,
            cost_time_pair)
    }

    override fun toJson(writer: JsonWriter,
            value_: EOSParkingTransactionRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The output always has these three keys in this order. A null payment_document_token
        // still goes through the nullable adapter, and the writer's null settings decide whether
        // its key is kept.
        writer.beginObject()
        writer.name("promise_token")
        stringAdapter.toJson(writer, value_.promise_token)
        writer.name("payment_document_token")
        nullableStringAdapter.toJson(writer, value_.payment_document_token)
        writer.name("cost_time_pair")
        eOSTimePairAdapter.toJson(writer, value_.cost_time_pair)
        writer.endObject()
    }
}
