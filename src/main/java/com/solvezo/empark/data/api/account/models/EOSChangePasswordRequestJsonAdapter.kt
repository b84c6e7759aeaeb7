/*
 * Converts between an EOSChangePasswordRequest and a JSON object with the string members
 * currentPassword and newPassword, using one Moshi String adapter for both fields. Reading puts
 * each matched member into a nullable local, skips unknown members, and builds the object only
 * once the whole JSON object has been read. Writing emits both members in a fixed order.
 */
package com.solvezo.empark.data.api.account.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EOSChangePasswordRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EOSChangePasswordRequest>() {

    /**
     * The order here sets what selectName returns: 0 for currentPassword, 1 for newPassword, and
     * -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("currentPassword",
            "newPassword")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "currentPassword")

    override fun toString(): String {
        // This is a capacity hint: 21 prefix characters, 24 for the class name and 1 for the
        // closing parenthesis make 46.
        val length = 46
        return StringBuilder(length).append("GeneratedJsonAdapter(").append("EOSChangePasswordRequest")
            .append(')').toString()
    }

    override fun fromJson(reader: JsonReader): EOSChangePasswordRequest {
        var currentPassword: String? = null
        var newPassword: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, it is read twice and the later value overwrites the earlier
            // one.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    currentPassword = stringAdapter.fromJson(reader)
                    if (currentPassword == null) {
                        // An explicit JSON null throws at once, while an absent key is only caught
                        // after the loop.
                        throw Util.unexpectedNull("currentPassword", "currentPassword", reader)
                    }
                }
                1 -> {
                    newPassword = stringAdapter.fromJson(reader)
                    if (newPassword == null) {
                        throw Util.unexpectedNull("newPassword", "newPassword", reader)
                    }
                }
            }
        }
        reader.endObject()
        return EOSChangePasswordRequest(
            currentPassword = currentPassword ?: throw Util.missingProperty("currentPassword",
                    "currentPassword", reader),
            newPassword = newPassword ?: throw Util.missingProperty("newPassword",
                    "newPassword", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: EOSChangePasswordRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("currentPassword")
        stringAdapter.toJson(writer, value_.currentPassword)
        writer.name("newPassword")
        stringAdapter.toJson(writer, value_.newPassword)
        writer.endObject()
    }
}
