/*
 * Maps an EOSRegisterRequest to and from a JSON object with the string members email, password,
 * country and language, all read and written through one Moshi String adapter. fromJson accepts
 * members in any order. It rejects an explicit null at once and an absent member only after
 * endObject, so the constructor gets only non-null values. toJson writes the four members in
 * declaration order.
 */
package com.solvezo.empark.data.api.account.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EOSRegisterRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EOSRegisterRequest>() {

    /**
     * The positions give selectName its results: email 0, password 1, country 2, language 3, and
     * -1 for every other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("email", "password",
            "country", "language")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "email")

    override fun toString(): String {
        // 21 prefix characters, 18 for the class name and 1 for the parenthesis give the
        // 40-character capacity.
        val length = 40
        return StringBuilder(length).append("GeneratedJsonAdapter(").append("EOSRegisterRequest")
            .append(')').toString()
    }

    override fun fromJson(reader: JsonReader): EOSRegisterRequest {
        var email: String? = null
        var password: String? = null
        var country: String? = null
        var language: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // For keys language, email and x, the branches run 3, 0 and -1. Password and country
            // stay null, so reading fails at the missingProperty checks.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both calls are needed: skipName drops the unmatched key and skipValue drops
                    // the whole value after it, including a nested object or array.
                    reader.skipValue()
                }
                0 -> {
                    email = stringAdapter.fromJson(reader)
                    if (email == null) {
                        throw Util.unexpectedNull("email", "email", reader)
                    }
                }
                1 -> {
                    password = stringAdapter.fromJson(reader)
                    if (password == null) {
                        throw Util.unexpectedNull("password", "password", reader)
                    }
                }
                2 -> {
                    country = stringAdapter.fromJson(reader)
                    if (country == null) {
                        throw Util.unexpectedNull("country", "country", reader)
                    }
                }
                3 -> {
                    language = stringAdapter.fromJson(reader)
                    if (language == null) {
                        throw Util.unexpectedNull("language", "language", reader)
                    }
                }
            }
        }
        reader.endObject()
        // The arguments are evaluated in order, so when several fields are missing, the first one
        // in declaration order is the one reported.
        return EOSRegisterRequest(
            email = email ?: throw Util.missingProperty("email", "email", reader),
            password = password ?: throw Util.missingProperty("password", "password", reader),
            country = country ?: throw Util.missingProperty("country", "country", reader),
            language = language ?: throw Util.missingProperty("language", "language", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: EOSRegisterRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("email")
        stringAdapter.toJson(writer, value_.email)
        writer.name("password")
        stringAdapter.toJson(writer, value_.password)
        writer.name("country")
        stringAdapter.toJson(writer, value_.country)
        writer.name("language")
        stringAdapter.toJson(writer, value_.language)
        writer.endObject()
    }
}
