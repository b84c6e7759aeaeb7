/*
 * Maps EOSTermsModelResponse to and from a JSON object whose only recognized key holds a map of
 * term entries. The map is handled by Moshi's map adapter, which reads each value with the
 * EOSTermData adapter.
 */
package com.solvezo.empark.data.api.terms.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class EOSTermsModelResponseJsonAdapter(moshi: Moshi) : JsonAdapter<EOSTermsModelResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("terms")

    /**
     * The parameterized Map type tells Moshi to read a JSON object with string keys and
     * EOSTermData values.
     */
    private val nullableMapOfStringEOSTermDataAdapter: JsonAdapter<Map<String, EOSTermData>?> =
            moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
            EOSTermData::class.java), emptySet(), "terms")

    override fun toString(): String {
        return StringBuilder(43).append("GeneratedJsonAdapter(")
                .append("EOSTermsModelResponse").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): EOSTermsModelResponse {
        var terms: Map<String, EOSTermData>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Nothing is required in this model: {} yields terms = null, and so does an
                // explicit null.
                0 -> terms = nullableMapOfStringEOSTermDataAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An entry that lacks either URL makes the nested adapter throw, which fails the whole
        // response.
        return EOSTermsModelResponse(
                terms = terms
        )
    }

    override fun toJson(writer: JsonWriter, value_: EOSTermsModelResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("terms")
        nullableMapOfStringEOSTermDataAdapter.toJson(writer, value_.terms)
        writer.endObject()
    }
}
