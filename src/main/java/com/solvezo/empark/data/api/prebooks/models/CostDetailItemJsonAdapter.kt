/*
 * Converts CostDetailItem to and from a JSON object with the keys description, type and value,
 * handing each field to an adapter taken from the given Moshi instance. Reading matches each key
 * against a prebuilt Options table, so known keys become indices 0 to 2 and unknown keys are
 * skipped together with their values. Each field waits in a nullable local until the object
 * closes, so keys may come in any order, and a repeated key keeps its last value. A JSON null for
 * any field, or a missing key, throws instead of building the item.
 */
package com.solvezo.empark.data.api.prebooks.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CostDetailItemJsonAdapter(moshi: Moshi) : JsonAdapter<CostDetailItem>() {

    private val options: JsonReader.Options
    private val stringAdapter: JsonAdapter<String>
    private val costDetailItemTypeAdapter: JsonAdapter<CostDetailItemType>
    private val doubleAdapter: JsonAdapter<Double>

    init {
        // The order of these names sets the index selectName returns, so it must match the when
        // branches: 0 description, 1 type, 2 value.
        options = JsonReader.Options.of("description",
                "type",
                "value")
        stringAdapter = moshi.adapter(String::class.java, emptySet(), "description")
        costDetailItemTypeAdapter = moshi.adapter(
                CostDetailItemType::class.java, emptySet(), "type")
        doubleAdapter = moshi.adapter(Double::class.java, emptySet(), "value")
    }

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("CostDetailItem").append(')')
    }

    override fun fromJson(reader: JsonReader): CostDetailItem {
        reader.beginObject()
        var description: String? = null
        var type: CostDetailItemType? = null
        var value: Double? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Both calls are needed: skipName drops the unknown key and skipValue drops
                    // its whole value, nested objects included, so the loop stays aligned.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "description", "description", reader)
                1 -> type = costDetailItemTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "type", "type", reader)
                2 -> value = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__",
                        "value", reader)
            }
        }
        reader.endObject()

        // Missing keys are only detected here, after the whole object is read; for example
        // {"description":"Fee","value":2.0} is consumed fully, then throws for type.
        return CostDetailItem(
                description = description ?: throw Util.missingProperty("description", "description",
                        reader), type = type ?: throw Util.missingProperty("type", "type", reader),
                value = value ?: throw Util.missingProperty("value__", "value", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: CostDetailItem?) {
        if (value_ == null) {
            throw NullPointerException(
                    "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Fields are always written in the fixed order description, type, value, whatever order
        // they were read in.
        writer.beginObject()
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("type")
        costDetailItemTypeAdapter.toJson(writer, value_.type)
        writer.name("value")
        doubleAdapter.toJson(writer, value_.value)
        writer.endObject()
    }
}
