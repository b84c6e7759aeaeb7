/*
 * Converts OwnerFeature to and from JSON, using one String adapter for both fields. fromJson reads
 * the object once and skips unknown keys. It throws if either field is null or missing. toJson
 * writes title and then subtitle.
 */
package com.solvezo.empark.data.api.prebooks.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class OwnerFeatureJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OwnerFeature>() {
    private val options: JsonReader.Options = JsonReader.Options.of("title", "subtitle")

    /**
     * Also reused for subtitle; the trailing name argument refers only to the first field that
     * uses this adapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "title")

    override fun toString(): String = StringBuilder(34)
            .append("GeneratedJsonAdapter(").append("OwnerFeature").append(')')
            .toString()

    override fun fromJson(reader: JsonReader): OwnerFeature {
        var title: String? = null
        var subtitle: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Indices follow the options order: 0 is title, 1 is subtitle, and -1 is any other
            // key.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                }
                1 -> {
                    subtitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subtitle", "subtitle",
                            reader)
                }
            }
        }
        reader.endObject()
        // Both missing-key checks run after endObject, so {"title":"a"} throws for subtitle only
        // once the whole object has been read.
        return OwnerFeature(
            title = title ?: throw Util.missingProperty("title", "title", reader),
            subtitle = subtitle ?: throw Util.missingProperty("subtitle", "subtitle", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: OwnerFeature?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("subtitle")
        stringAdapter.toJson(writer, value_.subtitle)
        writer.endObject()
    }
}
