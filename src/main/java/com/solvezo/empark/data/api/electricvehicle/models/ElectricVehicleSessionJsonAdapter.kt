/*
 * Moshi adapter for ElectricVehicleSession, the body returned by start and stop. Reading keeps id
 * and status, skips any other keys, and requires both fields to be present and non-null. Writing
 * emits them in that same order.
 */
package com.solvezo.empark.data.api.electricvehicle.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ElectricVehicleSessionJsonAdapter(moshi: Moshi): JsonAdapter<ElectricVehicleSession>() {
    /**
     * Index 0 is id and 1 is status, matching the when in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "status")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    private val electricVehicleSessionStatusAdapter: JsonAdapter<ElectricVehicleSessionStatus> = moshi.adapter(ElectricVehicleSessionStatus::class.java, emptySet(), "status")

    override fun toString(): String {
        return "GeneratedJsonAdapter(${"ElectricVehicleSession"})"
    }

    override fun fromJson(reader: JsonReader): ElectricVehicleSession {
        var id: String? = null
        var status: ElectricVehicleSessionStatus? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                // A null status in the JSON fails at once with unexpectedNull, while a missing
                // status fails later, when the object is built.
                1 -> status = electricVehicleSessionStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"id":"s1","status":…,"extra":1} yields a session with id "s1" and skips
        // extra. Without id, this throws missingProperty for id.
        return ElectricVehicleSession(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            status = status ?: throw Util.missingProperty("status", "status", reader)
        )
    }

    /**
     * Null input throws NullPointerException; there is no path that writes JSON null.
     */
    override fun toJson(writer: JsonWriter, value: ElectricVehicleSession?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("status")
        electricVehicleSessionStatusAdapter.toJson(writer, value.status)
        writer.endObject()
    }
}
