/*
 * Converts EOSTermStatus to and from a JSON object with Moshi, handing each field to an adapter
 * fetched from the Moshi instance at construction. fromJson reads fields in any order into local
 * variables and only then builds the object, so a missing or null term_type fails while
 * term_accepted may be absent or null. toJson writes both names in a fixed order for any non-null
 * value.
 */
package com.solvezo.empark.data.api.terms.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EOSTermStatusJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EOSTermStatus>() {
    /**
     * The indexes 0 and 1 that selectName returns follow this order, so the when branches in
     * fromJson depend on it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("term_type", "term_accepted")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "term_type")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "term_accepted")

    override fun toString(): String = buildString(35) {
            append("GeneratedJsonAdapter(").append("EOSTermStatus").append(')')
        }

    override fun fromJson(reader: JsonReader): EOSTermStatus {
        var term_type: String? = null
        var term_accepted: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null here throws rather than being stored, since term_type is non-null.
                0 -> term_type = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("term_type", "term_type", reader)
                1 -> term_accepted = nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Throws only if term_type never appeared.
        return EOSTermStatus(
            term_type = term_type ?: throw Util.missingProperty("term_type", "term_type", reader),
            term_accepted = term_accepted
        )
    }

    override fun toJson(writer: JsonWriter, value_: EOSTermStatus?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("term_type")
        stringAdapter.toJson(writer, value_.term_type)
        writer.name("term_accepted")
        nullableBooleanAdapter.toJson(writer, value_.term_accepted)
        writer.endObject()
    }
}
