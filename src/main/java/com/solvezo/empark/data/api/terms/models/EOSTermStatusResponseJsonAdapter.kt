/*
 * Reads and writes EOSTermStatusResponse as a JSON object with Moshi, using one adapter per field
 * type. The type string is required, while the accepted flag tolerates both an explicit null and a
 * missing key. Unknown keys are skipped, and the object is built only after the closing brace.
 */
package com.solvezo.empark.data.api.terms.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class EOSTermStatusResponseJsonAdapter(moshi: Moshi) : JsonAdapter<EOSTermStatusResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("term_type", "term_accepted")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "term_type")

    /**
     * Uses the boxed Boolean class so that a JSON null maps to Kotlin null instead of failing.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "term_accepted")

    override fun toString(): String {
        return StringBuilder(43).append("GeneratedJsonAdapter(")
                .append("EOSTermStatusResponse").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): EOSTermStatusResponse {
        var term_type: String? = null
        var term_accepted: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> term_type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("term_type",
                        "term_type", reader)
                // There is no null check here: a JSON null and an absent key both leave
                // term_accepted as null.
                1 -> term_accepted = nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only term_type can fail at this point; for example, {"term_accepted":true} on its own
        // throws a missing-property error.
        return EOSTermStatusResponse(
                term_type = term_type ?: throw Util.missingProperty("term_type", "term_type", reader),
                term_accepted = term_accepted
        )
    }

    override fun toJson(writer: JsonWriter, value_: EOSTermStatusResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("term_type")
        stringAdapter.toJson(writer, value_.term_type)
        writer.name("term_accepted")
        // A null flag goes through the nullable adapter rather than failing the write.
        nullableBooleanAdapter.toJson(writer, value_.term_accepted)
        writer.endObject()
    }
}
