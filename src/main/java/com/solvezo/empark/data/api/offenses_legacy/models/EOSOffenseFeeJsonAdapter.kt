/*
 * Reads and writes EOSOffenseFee JSON with Moshi, using one String adapter for both keys. fromJson
 * matches keys by their index in options and skips unknown ones. It fails if either value is JSON
 * null or missing. toJson writes type first, then value.
 */
package com.solvezo.empark.data.api.offenses_legacy.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EOSOffenseFeeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EOSOffenseFee>() {
    /**
     * Index 0 is type and 1 is value, matching the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", 
        "value")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "type")

    override fun toString(): String = "GeneratedJsonAdapter(" +
            "EOSOffenseFee" +
            ")"

    override fun fromJson(reader: JsonReader): EOSOffenseFee = reader.run {
        beginObject()
        var type: String? = null
        var value_: String? = null
        while (hasNext()) {
            when (selectName(this@EOSOffenseFeeJsonAdapter.options)) {
                -1 -> {
                    skipName()
                    skipValue()
                }
                0 -> {
                    type = this@EOSOffenseFeeJsonAdapter.stringAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                }
                1 -> {
                    value_ = this@EOSOffenseFeeJsonAdapter.stringAdapter.fromJson(reader)
                    // An explicit null fails here through unexpectedNull. A missing key fails
                    // below through missingProperty instead, so both required fields are checked
                    // in either case.
                    if (value_ == null) {
                        throw Util.unexpectedNull("value__", "value", reader)
                    }
                }
            }
        }
        endObject()
        EOSOffenseFee(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            value = value_ ?: throw Util.missingProperty("value__", "value", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: EOSOffenseFee?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.run {
            beginObject()
            name("type")
            stringAdapter.toJson(this, value_.type)
            name("value")
            stringAdapter.toJson(this, value_.value)
            endObject()
        }
    }
}
