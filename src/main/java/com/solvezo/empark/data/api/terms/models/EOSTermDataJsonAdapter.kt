/*
 * Converts EOSTermData to and from a JSON object with Moshi. Reading walks the object's names
 * once, matches each against a prebuilt option list, skips unknown names, and builds the data
 * class only after the closing brace. Writing emits both fields in a fixed order. One shared
 * string adapter serves both fields.
 */
package com.solvezo.empark.data.api.terms.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class EOSTermDataJsonAdapter(moshi: Moshi) : JsonAdapter<EOSTermData>() {
    /**
     * selectName below returns the index of the matching name here, 0 or 1; reordering these names
     * changes which variable each value lands in.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("term_webview_url",
            "term_acceptance_state_url")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "term_webview_url")

    override fun toString(): String {
        return StringBuilder(33).append("GeneratedJsonAdapter(").append("EOSTermData")
                .append(')').toString()
    }

    override fun fromJson(reader: JsonReader): EOSTermData {
        var term_webview_url: String? = null
        var term_acceptance_state_url: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails here at once, unlike an absent key, which fails only
                // after the loop.
                0 -> term_webview_url = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("term_webview_url", "term_webview_url", reader)
                1 -> term_acceptance_state_url = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("term_acceptance_state_url",
                        "term_acceptance_state_url", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If a key appears twice, the later value wins, because each match simply overwrites the
        // local variable.
        return EOSTermData(
                term_webview_url = term_webview_url ?: throw Util.missingProperty("term_webview_url",
                        "term_webview_url", reader),
                term_acceptance_state_url = term_acceptance_state_url ?:
                        throw Util.missingProperty("term_acceptance_state_url",
                        "term_acceptance_state_url", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: EOSTermData?) {
        // Null values are rejected here; callers must wrap the adapter with nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("term_webview_url")
        stringAdapter.toJson(writer, value_.term_webview_url)
        writer.name("term_acceptance_state_url")
        stringAdapter.toJson(writer, value_.term_acceptance_state_url)
        writer.endObject()
    }
}
