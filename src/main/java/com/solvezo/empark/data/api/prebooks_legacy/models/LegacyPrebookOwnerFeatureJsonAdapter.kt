/*
 * Converts LegacyPrebookOwnerFeature to and from a two-key JSON object with Moshi. fromJson
 * collects title and subtitle into nullable locals while it walks the keys and skips any other
 * key. It then builds the feature, failing if either key is missing. toJson writes both keys
 * through the same string adapter.
 */
package com.solvezo.empark.data.api.prebooks_legacy.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LegacyPrebookOwnerFeatureJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LegacyPrebookOwnerFeature>() {
    /**
     * Index 0 maps to title and index 1 to subtitle in the when branches of fromJson, so the order
     * of these names matters.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "subtitle")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "title")

    /**
     * 47 is 21 characters of prefix, 25 of class name and 1 closing parenthesis.
     */
    override fun toString(): String = buildString(47) {
            append("GeneratedJsonAdapter(").append("LegacyPrebookOwnerFeature").append(')') }

    override fun fromJson(reader: JsonReader): LegacyPrebookOwnerFeature {
        var title: String? = null
        var subtitle: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                            "title", reader)
                }
                1 -> {
                    // A null subtitle fails immediately, even when title was read correctly.
                    subtitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subtitle",
                            "subtitle", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key fails here, after the object has been fully consumed; for example,
        // {"title":"A"} throws a missing-property error for subtitle.
        return LegacyPrebookOwnerFeature(
                title = title ?: throw Util.missingProperty("title", "title", reader),
                subtitle = subtitle ?: throw Util.missingProperty("subtitle", "subtitle", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: LegacyPrebookOwnerFeature?) {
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
