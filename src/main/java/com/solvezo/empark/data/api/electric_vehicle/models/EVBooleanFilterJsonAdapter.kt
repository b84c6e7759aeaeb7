/*
 * Converts EVBooleanFilter to and from a JSON object with the keys id, title, type and
 * defaultValue, passing each value to a sub-adapter taken from the supplied Moshi. Decoding reads
 * the keys in any order into nullable locals and builds the object only after the object closes,
 * so all four keys are required. Encoding writes all four keys in a fixed order.
 */
package com.solvezo.empark.data.api.electric_vehicle.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class EVBooleanFilterJsonAdapter(moshi: Moshi) : JsonAdapter<EVBooleanFilter>() {

    /**
     * The position of each name here is the index selectName returns in fromJson, so reordering
     * the list breaks the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "type", "defaultValue")
    /**
     * One String adapter serves both id and title.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    private val evFilterTypeAdapter: JsonAdapter<EVFilterType> = moshi.adapter(EVFilterType::class.java, emptySet(), "type")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "defaultValue")

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("EVBooleanFilter").append(')')
    }

    override fun fromJson(reader: JsonReader): EVBooleanFilter {
        reader.beginObject()
        var id: String? = null
        var title: String? = null
        var type: EVFilterType? = null
        var defaultValue: Boolean? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key present with JSON null fails at once with unexpectedNull, and a repeated
                // key keeps its last value.
                0 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
                1 -> title = stringAdapter.fromJson(reader) ?: throw unexpectedNull("title", "title", reader)
                2 -> type = evFilterTypeAdapter.fromJson(reader) ?: throw unexpectedNull("type", "type", reader)
                3 -> defaultValue = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("defaultValue", "defaultValue", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // An absent key fails only here, after the whole object was read, and the error names the
        // first missing field in constructor order.
        return EVBooleanFilter(
            id = id ?: throw missingProperty("id", "id", reader),
            title = title ?: throw missingProperty("title", "title", reader),
            type = type ?: throw missingProperty("type", "type", reader),
            defaultValue = defaultValue ?: throw missingProperty("defaultValue", "defaultValue", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: EVBooleanFilter?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("type")
        evFilterTypeAdapter.toJson(writer, value.type)
        writer.name("defaultValue")
        booleanAdapter.toJson(writer, value.defaultValue)
        writer.endObject()
    }
}
