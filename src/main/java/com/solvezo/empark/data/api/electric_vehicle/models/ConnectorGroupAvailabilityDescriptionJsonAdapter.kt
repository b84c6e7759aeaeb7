/*
 * Converts ConnectorGroupAvailabilityDescription to and from a JSON object holding the strings
 * short and long. fromJson reads the object once, matching each name through the options table and
 * passing its value to one shared String adapter. Unknown names are skipped, and null or absent
 * fields throw instead of yielding a partial object. toJson writes short, then long.
 */
package com.solvezo.empark.data.api.electric_vehicle.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ConnectorGroupAvailabilityDescriptionJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ConnectorGroupAvailabilityDescription>() {
    /**
     * selectName gives 0 for short, 1 for long and -1 for any other name, the three cases the when
     * below handles.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("short", "long")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, kotlin.collections.emptySet(), "short"
    )

    override fun toString(): String = "GeneratedJsonAdapter(ConnectorGroupAvailabilityDescription)"

    override fun fromJson(reader: JsonReader): ConnectorGroupAvailabilityDescription {
        var short: String? = null
        var long: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> short = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("short", "short",
                        reader)
                1 -> long = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("long", "long", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Presence is checked only after the object closes, so a name repeated in the JSON keeps
        // its last value.
        reader.endObject()
        return ConnectorGroupAvailabilityDescription(
            short = short ?: throw Util.missingProperty("short", "short", reader),
            long = long ?: throw Util.missingProperty("long", "long", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ConnectorGroupAvailabilityDescription?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("short")
        stringAdapter.toJson(writer, value_.short)
        writer.name("long")
        stringAdapter.toJson(writer, value_.long)
        writer.endObject()
    }
}
