/*
 * Converts AccountDetails to and from a flat JSON object with three string keys. Reading collects
 * each known key into a nullable local and skips unknown keys. Only after the object closes does
 * it check that every key was present, so key order in the input does not matter. Writing emits
 * the keys in a fixed order and rejects a null value outright.
 */
package com.solvezo.empark.data.api.account.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AccountDetailsJsonAdapter(moshi: Moshi) : JsonAdapter<AccountDetails>() {
    /**
     * The index order here sets the selectName results matched below: address is 0, city is 1 and
     * zipCode is 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("address", "city", "zipCode")

    /**
     * One String adapter serves all three fields because none carries a qualifier annotation,
     * hence the empty set.
     */
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, kotlin.collections.setOf(), "address")

    /**
     * A capacity of 36 is the exact length of GeneratedJsonAdapter(AccountDetails): 21 + 14 + 1
     * characters.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("AccountDetails").append(')')
    }

    override fun fromJson(reader: JsonReader): AccountDetails {
        var address: String? = null
        var city: String? = null
        var zipCode: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // An explicit JSON null fails here at once through unexpectedNull, and a repeated key
            // overwrites the earlier value. For example, {"city":null} throws before the rest of
            // the object is read.
            when (reader.selectName(options)) {
                0 -> address = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("address", "address",
                        reader)
                1 -> city = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("city", "city", reader)
                2 -> zipCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zipCode", "zipCode",
                        reader)
                -1 -> {
                    // Unknown name: skip the name and its value
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent key leaves its local null, and missingProperty throws here; for example,
        // {"address":"A","city":"B"} fails on zipCode.
        return AccountDetails(
                address = address ?: throw Util.missingProperty("address", "address", reader),
                city = city ?: throw Util.missingProperty("city", "city", reader),
                zipCode = zipCode ?: throw Util.missingProperty("zipCode", "zipCode", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: AccountDetails?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("address")
        stringAdapter.toJson(writer, value.address)
        writer.name("city")
        stringAdapter.toJson(writer, value.city)
        writer.name("zipCode")
        stringAdapter.toJson(writer, value.zipCode)
        writer.endObject()
    }
}
