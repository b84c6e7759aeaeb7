/*
 * Converts AccountUpdateRequest to and from a JSON object with the four keys name, language,
 * country and details. fromJson collects each value into a nullable local, skipping unknown keys,
 * and builds the request only after the object is closed and all four values were read. toJson
 * writes the same four keys in a fixed order. One String adapter serves the three string fields,
 * and details goes through an AccountDetails adapter obtained from the Moshi instance passed in.
 */
package com.solvezo.empark.data.api.account.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AccountUpdateRequestJsonAdapter(moshi: Moshi) : JsonAdapter<AccountUpdateRequest>() {

    /**
     * Position in this list is the index selectName returns below, so name is 0 and details is 3;
     * reordering it breaks the when branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("name", "language", "country", "details")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")

    private val accountDetailsAdapter: JsonAdapter<AccountDetails> =
        moshi.adapter(AccountDetails::class.java, emptySet(), "details")

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(")
        append("AccountUpdateRequest")
        append(')')
    }

    override fun fromJson(reader: JsonReader): AccountUpdateRequest {
        var name: String? = null
        var language: String? = null
        var country: String? = null
        var details: AccountDetails? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A key that is present with an explicit JSON null is rejected here, unlike a key
                // that is absent, which is caught after endObject.
                0 -> name = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("name", "name", reader)
                1 -> language = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("language", "language", reader)
                2 -> country = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("country", "country", reader)
                3 -> details = accountDetailsAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("details", "details", reader)
            }
        }
        reader.endObject()
        // Absence checks wait until after endObject because keys may arrive in any order; a
        // payload without details throws here even if the other three were read.
        if (name == null) throw Util.missingProperty("name", "name", reader)
        if (language == null) throw Util.missingProperty("language", "language", reader)
        if (country == null) throw Util.missingProperty("country", "country", reader)
        if (details == null) throw Util.missingProperty("details", "details", reader)
        return AccountUpdateRequest(
            name = name,
            language = language,
            country = country,
            details = details
        )
    }

    override fun toJson(writer: JsonWriter, value_: AccountUpdateRequest?) {
        // Callers that need to write a null request must wrap this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("language")
        stringAdapter.toJson(writer, value_.language)
        writer.name("country")
        stringAdapter.toJson(writer, value_.country)
        writer.name("details")
        accountDetailsAdapter.toJson(writer, value_.details)
        writer.endObject()
    }
}
