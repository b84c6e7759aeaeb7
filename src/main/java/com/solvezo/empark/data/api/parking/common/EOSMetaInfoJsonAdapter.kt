/*
 * Converts EOSMetaInfo to and from JSON for Moshi. Reading walks the object's keys and matches
 * them against a fixed name table. Matched values go into two locals that start null, so a missing
 * key simply stays null. Writing always emits both keys in the same order, whether or not they
 * hold values.
 */
package com.solvezo.empark.data.api.parking.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class EOSMetaInfoJsonAdapter(moshi: Moshi) : JsonAdapter<EOSMetaInfo>() {

    /**
     * Index order here fixes the when-branches in fromJson: 0 is additionalInfo, 1 is
     * warningMessage.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("additionalInfo", "warningMessage")

    /**
     * One nullable adapter is shared by both fields, so a JSON null is read as null instead of
     * failing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "additionalInfo")

    override fun toString(): String {
        return buildString(33) {
            append("GeneratedJsonAdapter(").append("EOSMetaInfo").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): EOSMetaInfo {
        reader.beginObject()
        var additionalInfo: String? = null
        var warningMessage: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> additionalInfo = nullableStringAdapter.fromJson(reader)
                1 -> warningMessage = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are consumed along with their values and dropped, so extra
                    // server fields do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return EOSMetaInfo(
                additionalInfo = additionalInfo,
                warningMessage = warningMessage
        )
    }

    override fun toJson(writer: JsonWriter, value_: EOSMetaInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("additionalInfo")
        // A null field writes as JSON null only when the writer's serializeNulls is on; otherwise
        // Moshi drops the pending name.
        nullableStringAdapter.toJson(writer, value_.additionalInfo)

        writer.name("warningMessage")
        nullableStringAdapter.toJson(writer, value_.warningMessage)

        writer.endObject()
    }
}
