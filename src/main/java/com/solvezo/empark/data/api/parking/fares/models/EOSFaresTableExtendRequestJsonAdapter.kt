/*
 * Maps EOSFaresTableExtendRequest to a JSON object whose only key, token, holds sessionToken.
 * fromJson skips any other key, rejects an explicit null with unexpectedNull and an absent token
 * with missingProperty; toJson writes the single key and throws on a null request.
 */
package com.solvezo.empark.data.api.parking.fares.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EOSFaresTableExtendRequestJsonAdapter(moshi: Moshi) : JsonAdapter<EOSFaresTableExtendRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("token")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "sessionToken")

    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("EOSFaresTableExtendRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): EOSFaresTableExtendRequest {
        var sessionToken: String? = null
        reader.beginObject()
        while (reader.hasNext()) when (reader.selectName(options)) {
            // If token appears twice, the last value read wins.
            0 -> sessionToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sessionToken", "token", reader)
            -1 -> {
				// Unknown name, skip it.
				reader.skipName()
				reader.skipValue()
			}
        }
        reader.endObject()
        // Presence is checked only after the whole object is read, because token may come after
        // any number of unknown keys; {} ends here with missingProperty.
        return EOSFaresTableExtendRequest(sessionToken ?: throw Util.missingProperty("sessionToken", "token", reader))
    }

    override fun toJson(writer: JsonWriter, value_: EOSFaresTableExtendRequest?) {
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("token")
        stringAdapter.toJson(writer, value_.sessionToken)
        writer.endObject()
    }
}
