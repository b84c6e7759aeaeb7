/*
 * Converts OffensePaymentError to and from a JSON object with two required string members, type
 * and userMessage. fromJson collects the members in any order into nullable locals and builds the
 * object only after the whole object is read, so a null or absent member throws instead of
 * yielding a partial value.
 */
package com.solvezo.empark.data.api.offenses.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OffensePaymentErrorJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OffensePaymentError>() {

    /**
     * selectName returns 0 for type, 1 for userMessage and -1 for any other name; the when
     * branches in fromJson rely on this order.
     */
    private val options: Options = Options.of(
        "type",
        "userMessage"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "type"
    )

    /**
     * Capacity 41 equals the output length: 21 prefix characters, 19 for the class name and 1
     * closing parenthesis.
     */
    override fun toString(): String = StringBuilder(41).apply {
        append("GeneratedJsonAdapter(").append("OffensePaymentError").append(')')
    }.toString()

    override fun fromJson(reader: JsonReader): OffensePaymentError {
        var type: String? = null
        var userMessage: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown members are dropped, name and value, so extra fields never fail the
                    // parse.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "type",
                    "type",
                    reader
                )
                1 -> userMessage = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "userMessage",
                    "userMessage",
                    reader
                )
            }
        }
        reader.endObject()
        val result: OffensePaymentError
        // A repeated member keeps its last value; for example, {"type":"a"} alone throws here
        // because userMessage is missing.
        result = OffensePaymentError(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            userMessage = userMessage ?: throw Util.missingProperty("userMessage", "userMessage", reader)
        )
        return result
    }

    override fun toJson(writer: JsonWriter, value: OffensePaymentError?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("userMessage")
        stringAdapter.toJson(writer, value.userMessage)
        writer.endObject()
    }
}
