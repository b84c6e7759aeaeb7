/*
 * Moshi adapter that reads and writes Vehicle as a JSON object, with the property
 * vehicleDescription mapped to the JSON key description. fromJson collects fields in any order
 * into nullable locals, skips unknown keys, and only then builds the Vehicle, so a field given
 * twice keeps its last value. id, expressEntryActivated and plate must be present and non-null,
 * while description may be missing or null.
 */
package com.solvezo.empark.data.api.vehicles.models

import com.solvezo.empark.data.api.common.models.Plate
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class VehicleJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Vehicle>() {
    /**
     * This order fixes the selectName indexes 0 to 3 used in fromJson; description is the JSON
     * name, not the property name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "expressEntryActivated",
        "description", "plate")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "expressEntryActivated")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "vehicleDescription")

    private val plateAdapter: JsonAdapter<Plate> = moshi.adapter(Plate::class.java, emptySet(),
        "plate")

    override fun toString(): String = buildString(29) {
            append("GeneratedJsonAdapter(").append("Vehicle").append(')')
        }

    override fun fromJson(reader: JsonReader): Vehicle {
        var id: String? = null
        var expressEntryActivated: Boolean? = null
        var vehicleDescription: String? = null
        var plate: Plate? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for id throws at once, naming the property, instead of waiting for
                // the missing-property check.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                1 -> expressEntryActivated = booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("expressEntryActivated", "expressEntryActivated", reader)

                // This is the only field allowed to be null or absent, and it stays null if the
                // key never appears.
                2 -> vehicleDescription = nullableStringAdapter.fromJson(reader)
                3 -> plate = plateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("plate",
                        "plate", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any required field still null here was never seen, so missingProperty is thrown for the
        // first such field in this order: id, expressEntryActivated, plate.
        return Vehicle(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            expressEntryActivated = expressEntryActivated ?: throw
                Util.missingProperty("expressEntryActivated", "expressEntryActivated", reader),
            vehicleDescription = vehicleDescription,
            plate = plate ?: throw Util.missingProperty("plate", "plate", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Vehicle?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("expressEntryActivated")
        booleanAdapter.toJson(writer, value_.expressEntryActivated)
        // Writes the JSON name description for vehicleDescription, matching the @Json name on the
        // model.
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.vehicleDescription)
        writer.name("plate")
        plateAdapter.toJson(writer, value_.plate)
        writer.endObject()
    }
}
