/*
 * Converts login request data to and from JSON with Moshi. The options table maps the two known
 * names to the indexes matched in fromJson, and one shared String adapter reads and writes both
 * fields. fromJson rejects JSON nulls and missing keys and skips unknown keys; toJson writes both
 * fields in a fixed order.
 */
package com.solvezo.empark.data.api.auth.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EOSLoginRequestDataJsonAdapter(moshi: Moshi): JsonAdapter<EOSLoginRequestData>() {

    /**
     * Index 0 is username and 1 is password; selectName returns -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("username", "password")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "username")

    override fun toString(): String = "GeneratedJsonAdapter(EOSLoginRequestData)"

    override fun fromJson(reader: JsonReader): EOSLoginRequestData {
        var username: String? = null

        var password: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    username = stringAdapter.fromJson(reader)
                    // An explicit JSON null fails here at once, before the missing-key check
                    // below.
                    username ?: throw Util.unexpectedNull("username", "username",
                        reader)
                }
                1 -> {
                    password = stringAdapter.fromJson(reader)
                    password ?: throw Util.unexpectedNull("password", "password",
                        reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key absent from the object is still null here and raises a missing-property error. A
        // duplicated key keeps the last value read.
        return EOSLoginRequestData(
            username = username ?: throw Util.missingProperty("username", "username",
                reader),
            password = password ?: throw Util.missingProperty("password", "password",
                reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: EOSLoginRequestData?) {
        // This adapter writes only non-null objects; nullable values need a nullSafe wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("username")
        stringAdapter.toJson(writer, value_.username)
        writer.name("password")
        stringAdapter.toJson(writer, value_.password)
        writer.endObject()
    }
}
