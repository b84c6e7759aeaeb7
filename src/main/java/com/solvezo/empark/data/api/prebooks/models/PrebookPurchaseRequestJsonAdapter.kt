/*
 * Maps PrebookPurchaseRequest to and from a JSON object with the single key promiseId, read and
 * written through a String adapter obtained from Moshi. Unknown keys are skipped on input, and a
 * missing or null promiseId raises an error instead of producing an object.
 */
package com.solvezo.empark.data.api.prebooks.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PrebookPurchaseRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PrebookPurchaseRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("promiseId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "promiseId")

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("PrebookPurchaseRequest").append(')') }

    /**
     * Reads into a nullable local first because keys can arrive in any order; the required check
     * happens only after endObject.
     */
    override fun fromJson(reader: JsonReader): PrebookPurchaseRequest {
        var promiseId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> promiseId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("promiseId",
                    "promiseId", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PrebookPurchaseRequest(
            promiseId = promiseId ?: throw Util.missingProperty("promiseId", "promiseId", reader)
        )
    }



    /**
     * Null input throws rather than writing JSON null, so callers needing nullable output must
     * wrap this adapter with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value_: PrebookPurchaseRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("promiseId")
        stringAdapter.toJson(writer, value_.promiseId)
        writer.endObject()
    }
}
