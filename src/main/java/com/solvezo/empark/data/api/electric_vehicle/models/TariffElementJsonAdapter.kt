/*
 * Converts TariffElement to and from a JSON object with Moshi, using one shared string adapter for
 * both fields. fromJson matches keys by index against the options list, skips unknown keys, and
 * fails on null or absent fields. toJson writes both fields in a fixed order.
 */
package com.solvezo.empark.data.api.electric_vehicle.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class TariffElementJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TariffElement>() {
    
    /**
     * The indices here drive the when in fromJson: 0 is title and 1 is value, so reordering this
     * list changes which field a key fills.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "title",
        "value"
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "title")
    
    override fun fromJson(reader: JsonReader): TariffElement {
        var title: String? = null
        var value: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any key not in options, so extra fields are skipped rather
            // than rejected, and a repeated key keeps its last value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    title = stringAdapter.fromJson(reader)
                    if (title == null) {
                        throw unexpectedNull("title", "title", reader)
                    }
                }
                1 -> {
                    value = stringAdapter.fromJson(reader)
                    if (value == null) {
                        throw unexpectedNull("value__", "value", reader)
                    }
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null, which becomes a missing-property error
        // here.
        return TariffElement(
            title = title ?: throw missingProperty("title", "title", reader),
            value = value ?: throw missingProperty("value__", "value", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: TariffElement?) {
        // Nullable values must be handled by wrapping the adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("value")
        stringAdapter.toJson(writer, value_.value)
        writer.endObject()
    }

    
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("TariffElement").append(')')
    }
}
