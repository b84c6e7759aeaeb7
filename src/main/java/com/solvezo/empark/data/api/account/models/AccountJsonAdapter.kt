/*
 * Converts Account to and from a JSON object with six scalar keys plus a nested details object,
 * which it hands to a separate AccountDetails adapter. Parsing gathers the known keys into
 * nullable locals in any order and skips unknown ones. It then requires all seven keys. Writing
 * emits them in the same fixed order as the options list.
 */
package com.solvezo.empark.data.api.account.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AccountJsonAdapter(moshi: Moshi) : JsonAdapter<Account>() {
    /**
     * Positions 0 to 6 here are the selectName results handled in fromJson, so reordering this
     * list means renumbering the when branches to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "isActive", "email", "name", "language", "country", "details")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, kotlin.collections.setOf(), "id")

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.java, kotlin.collections.setOf(), "isActive")

    private val accountDetailsAdapter: JsonAdapter<AccountDetails> =
            moshi.adapter(AccountDetails::class.java, kotlin.collections.setOf(), "details")

    /**
     * A capacity of 29 is the exact length of GeneratedJsonAdapter(Account): 21 + 7 + 1
     * characters.
     */
    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("Account").append(')')
    }

    override fun fromJson(reader: JsonReader): Account {
        var id: String? = null
        var isActive: Boolean? = null
        var email: String? = null
        var name: String? = null
        var language: String? = null
        var country: String? = null
        var details: AccountDetails? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Each known key fills its local and fails at once on an explicit null. A key seen
            // twice keeps its last value.
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> isActive = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isActive",
                        "isActive", reader)
                2 -> email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email", "email", reader)
                3 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                4 -> language = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("language", "language",
                        reader)
                5 -> country = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("country", "country",
                        reader)
                // The details adapter consumes the whole nested object, so its own missing or null
                // fields throw from inside this call.
                6 -> details = accountDetailsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("details",
                        "details", reader)
                -1 -> {
                    // Unknown name: skip the name and its value
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The checks run in declaration order, so an object missing both email and details reports
        // email first.
        return Account(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                isActive = isActive ?: throw Util.missingProperty("isActive", "isActive", reader),
                email = email ?: throw Util.missingProperty("email", "email", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                language = language ?: throw Util.missingProperty("language", "language", reader),
                country = country ?: throw Util.missingProperty("country", "country", reader),
                details = details ?: throw Util.missingProperty("details", "details", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Account?) {
        // Writing an absent account needs the nullSafe() wrapper. Without it, any null passed in
        // ends with this exception before anything is written.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("isActive")
        booleanAdapter.toJson(writer, value.isActive)
        writer.name("email")
        stringAdapter.toJson(writer, value.email)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("language")
        stringAdapter.toJson(writer, value.language)
        writer.name("country")
        stringAdapter.toJson(writer, value.country)
        writer.name("details")
        // This delegates to the details adapter, so details appear as an embedded JSON object, not
        // as a string.
        accountDetailsAdapter.toJson(writer, value.details)
        writer.endObject()
    }
}
