/*
 * Converts a PrebookSimulateRequest to and from a JSON object of four required properties with
 * Moshi. fromJson reads keys in any order into nullable locals, fails at once on an explicit null
 * and skips unknown keys. After the object closes, it fails on any key that never appeared. toJson
 * writes the four keys in a fixed order.
 */
package com.solvezo.empark.data.api.prebooks.models

import com.solvezo.empark.data.api.common.models.ApiDate
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PrebookSimulateRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PrebookSimulateRequest>() {
    /**
     * selectName maps sessionId to 0 through endDate to 3, and unknown keys to -1; the order must
     * match the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("sessionId", "centerManagedId", "startDate",
        "endDate")

    /**
     * Serves both sessionId and centerManagedId.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "sessionId")

    private val apiDateAdapter: JsonAdapter<ApiDate> = moshi.adapter(ApiDate::class.java,
        emptySet(), "startDate")

    override fun toString(): String {
        // 44 is the label's exact length: 21 prefix characters, 22 for PrebookSimulateRequest and
        // 1 for the parenthesis.
        val result = 44
        return StringBuilder(result).append("GeneratedJsonAdapter(").append("PrebookSimulateRequest")
            .append(')').toString()
    }

    override fun fromJson(reader: JsonReader): PrebookSimulateRequest {
        reader.beginObject()
        var sessionId: String? = null
        var centerManagedId: String? = null
        var startDate: ApiDate? = null
        var endDate: ApiDate? = null
        // A repeated key overwrites the earlier value, so the last one wins.
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    sessionId = this.stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("sessionId", "sessionId", reader)
                }
                1 -> {
                    centerManagedId = this.stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("centerManagedId", "centerManagedId", reader)
                }
                2 -> {
                    startDate = this.apiDateAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("startDate", "startDate", reader)
                }
                3 -> {
                    endDate = this.apiDateAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("endDate", "endDate", reader)
                }
                -1 -> {
                    // Both the name and its value are consumed, so the loop resumes at the next
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any local still null means the key was absent; for example, a body without endDate
        // throws missingProperty for endDate.
        return PrebookSimulateRequest(
            sessionId = sessionId ?: throw Util.missingProperty("sessionId", "sessionId", reader),
            centerManagedId = centerManagedId ?: throw
            Util.missingProperty("centerManagedId", "centerManagedId", reader),
            startDate = startDate ?: throw
            Util.missingProperty("startDate", "startDate", reader),
            endDate = endDate ?: throw Util.missingProperty("endDate", "endDate", reader)
        )
    }

    /**
     * Refuses a null request; all four properties are non-null, so each delegate always receives a
     * value.
     */
    override fun toJson(writer: JsonWriter, value_: PrebookSimulateRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sessionId")
        this.stringAdapter.toJson(writer, value_.sessionId)
        writer.name("centerManagedId")
        this.stringAdapter.toJson(writer, value_.centerManagedId)
        writer.name("startDate")
        this.apiDateAdapter.toJson(writer, value_.startDate)
        writer.name("endDate")
        this.apiDateAdapter.toJson(writer, value_.endDate)
        writer.endObject()
    }
}
