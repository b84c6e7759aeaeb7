/*
 * Reads and writes MultipassPurchaseRequest as a one-key JSON object through Moshi. fromJson keeps
 * only "promiseId" and discards every other key. toJson writes that single key back.
 */
package com.solvezo.empark.data.api.multipass.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MultipassPurchaseRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<MultipassPurchaseRequest>() {
    /**
     * selectName returns 0 for "promiseId" and -1 for anything else, which drives the when
     * branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("promiseId")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            setOf(), "promiseId")

    override fun toString(): String = 
            StringBuilder(46).append("GeneratedJsonAdapter(").append("MultipassPurchaseRequest").append(')').toString()

    override fun fromJson(reader: JsonReader): MultipassPurchaseRequest {
        reader.beginObject()
        var promiseId: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null throws immediately. If "promiseId" appears twice, the last value
                // wins.
                0 -> promiseId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("promiseId", "promiseId", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A body such as {} reaches this point with promiseId still null, so it fails with
        // missingProperty.
        return MultipassPurchaseRequest(promiseId ?: throw Util.missingProperty("promiseId", "promiseId", reader))
    }

    /**
     * Null requests are rejected, so every output is an object holding exactly one string field.
     */
    override fun toJson(writer: JsonWriter, value_: MultipassPurchaseRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("promiseId")
        stringAdapter.toJson(writer, value_.promiseId)
        writer.endObject()
    }
}
