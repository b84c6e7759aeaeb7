/*
 * Converts ConnectorGroupDefinition objects to and from JSON objects with three required keys:
 * title, subtitle and icon. Reading walks the object once and stores each recognised value in a
 * local. It skips unknown keys and builds the object only after all three have been seen. Writing
 * emits the keys in a fixed order, reusing one String adapter for both text fields and a
 * ConnectorType adapter for the icon.
 */
package com.solvezo.empark.data.api.electric_vehicle.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

@Suppress("unused")
class ConnectorGroupDefinitionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ConnectorGroupDefinition>() {
    /**
     * selectName returns the position in this list, so the order must match the branches in
     * fromJson: 0 for title, 1 for subtitle, 2 for icon.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "subtitle", "icon")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "title")
    private val connectorTypeAdapter: JsonAdapter<ConnectorType> =
            moshi.adapter(ConnectorType::class.java, emptySet(), "icon")

    /**
     * Capacity 46 is the exact length of the result: 21 characters of prefix, 24 for the type name
     * and one closing parenthesis.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(")
        append("ConnectorGroupDefinition")
        append(')')
    }

    override fun fromJson(reader: JsonReader): ConnectorGroupDefinition {
        var title: String? = null
        var subtitle: String? = null
        var icon: ConnectorType? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key outside options yields -1, and its name and value are skipped; a repeated key
            // simply overwrites the earlier local.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null fails here with unexpectedNull, whereas an absent key is
                // only caught later by missingProperty.
                0 -> title = stringAdapter.fromJson(reader) ?: throw unexpectedNull("title",
                        "title", reader)
                1 -> subtitle = stringAdapter.fromJson(reader) ?: throw unexpectedNull("subtitle",
                        "subtitle", reader)
                2 -> icon = connectorTypeAdapter.fromJson(reader) ?: throw unexpectedNull("icon",
                        "icon", reader)
            }
        }
        reader.endObject()
        // These checks run in argument order, so an object missing both title and icon reports
        // title.
        return ConnectorGroupDefinition(
                title = title ?: throw missingProperty("title", "title", reader),
                subtitle = subtitle ?: throw missingProperty("subtitle", "subtitle", reader),
                icon = icon ?: throw missingProperty("icon", "icon", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ConnectorGroupDefinition?) {
        // A null value is rejected rather than written as JSON null; callers needing null output
        // must wrap this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("subtitle")
        stringAdapter.toJson(writer, value.subtitle)
        writer.name("icon")
        connectorTypeAdapter.toJson(writer, value.icon)
        writer.endObject()
    }
}
