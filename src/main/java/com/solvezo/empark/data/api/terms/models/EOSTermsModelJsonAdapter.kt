/*
 * Moshi adapter that maps EOSTermsModel to a JSON object whose only known key is terms. Reading
 * skips every other key, and because terms is nullable, a missing key and a JSON null both leave
 * terms as null. Writing passes the map, null or not, to the map adapter under the terms name.
 */
package com.solvezo.empark.data.api.terms.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class EOSTermsModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EOSTermsModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("terms")

    /**
     * Built from a parameterized Map<String, EOSTermData> type so that Moshi gets the key and
     * value types for the map adapter.
     */
    private val nullableMapOfStringEOSTermDataAdapter: JsonAdapter<Map<String, EOSTermData>?> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
            EOSTermData::class.java), emptySet(), "terms")

    override fun toString(): String = buildString(35) {
            append("GeneratedJsonAdapter(").append("EOSTermsModel").append(')')
        }

    override fun fromJson(reader: JsonReader): EOSTermsModel {
        var terms: Map<String, EOSTermData>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> terms = nullableMapOfStringEOSTermDataAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName and skipValue together consume an unknown entry so the loop can
                    // move on to the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return EOSTermsModel(
            terms = terms
        )
    }

    override fun toJson(writer: JsonWriter, value_: EOSTermsModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("terms")
        nullableMapOfStringEOSTermDataAdapter.toJson(writer, value_.terms)
        writer.endObject()
    }
}
