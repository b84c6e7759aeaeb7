/*
 * Maps a UserContact to and from a JSON object holding two strings, "prefix" and "phoneNumber".
 * One String adapter serves both properties for reading and for writing, because they share a
 * type. Reading accepts the keys in any order and ignores unknown ones. It rejects an explicit
 * null as soon as it is read, and a missing key after the object ends.
 */
package com.solvezo.empark.data.api.subscriptions.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
class UserContactJsonAdapter(moshi: Moshi) : JsonAdapter<UserContact>() {
    private val options = JsonReader.Options.of("prefix", "phoneNumber")

    /**
     * Although it is looked up with the "prefix" label, this adapter is reused for phoneNumber
     * too; the error calls pass their own property names.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "prefix")

    override fun fromJson(reader: JsonReader): UserContact {
        var prefix: String? = null
        var phoneNumber: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> prefix = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("prefix", "prefix", reader)
                // Example: {"prefix":"+1","phoneNumber":null} fails on this line with an
                // unexpected-null error naming phoneNumber.
                1 -> phoneNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("phoneNumber", "phoneNumber", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The checks run in argument order, so when both keys are missing the error names prefix.
        return UserContact(
                prefix = prefix ?: throw Util.missingProperty("prefix", "prefix", reader),
                phoneNumber = phoneNumber ?: throw Util.missingProperty("phoneNumber", "phoneNumber", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: UserContact?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written prefix first, but fromJson does not depend on that order.
        writer.beginObject()
        writer.name("prefix")
        stringAdapter.toJson(writer, value.prefix)
        writer.name("phoneNumber")
        stringAdapter.toJson(writer, value.phoneNumber)
        writer.endObject()
    }

    override fun toString(): String = buildString {
        append("GeneratedJsonAdapter(")
        append("UserContact")
        append(')')
    }
}
