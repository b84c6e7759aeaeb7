/*
 * Moshi adapter that turns a JSON object into an ElectricVehicleSessionActive and back. Reading
 * stores each known field in a local variable, skips unknown keys, and only then builds the
 * object. This means id, contextId and status must be present and non-null, while startDate may be
 * missing or null. Writing emits all four fields in a fixed order.
 */
package com.solvezo.empark.data.api.electricvehicle.models

import com.solvezo.empark.data.api.common.models.ApiDate
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ElectricVehicleSessionActiveJsonAdapter(moshi: Moshi):
    JsonAdapter<ElectricVehicleSessionActive>() {
    /**
     * This order fixes the indices that selectName returns and that the when below matches: 0 id,
     * 1 contextId, 2 startDate, 3 status.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "contextId", "startDate", "status")
    /**
     * One String adapter is shared by both id and contextId.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    private val nullableApiDateAdapter: JsonAdapter<ApiDate?> = moshi.adapter(ApiDate::class.java, emptySet(), "startDate")
    private val electricVehicleSessionStatusAdapter: JsonAdapter<ElectricVehicleSessionStatus> = moshi.adapter(ElectricVehicleSessionStatus::class.java, emptySet(), "status")

    override fun toString(): String {
        return "GeneratedJsonAdapter(${"ElectricVehicleSessionActive"})"
    }

    override fun fromJson(reader: JsonReader): ElectricVehicleSessionActive {
        var id: String? = null
        var contextId: String? = null
        var startDate: ApiDate? = null
        var status: ElectricVehicleSessionStatus? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws at once; a repeated key simply overwrites the
                // earlier value.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> contextId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contextId", "contextId", reader)
                // No null check here: {"startDate": null} leaves startDate null, the same result
                // as when the key is missing.
                2 -> startDate = nullableApiDateAdapter.fromJson(reader)
                3 -> status = electricVehicleSessionStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing required keys are found only after the whole object is read. For example, an
        // object with id and status but no contextId throws missingProperty for contextId here.
        return ElectricVehicleSessionActive(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            contextId = contextId ?: throw Util.missingProperty("contextId", "contextId", reader),
            startDate = startDate,
            status = status ?: throw Util.missingProperty("status", "status", reader)
        )
    }

    /**
     * A null value throws instead of writing JSON null, so callers needing nulls must wrap the
     * adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: ElectricVehicleSessionActive?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("contextId")
        stringAdapter.toJson(writer, value.contextId)
        writer.name("startDate")
        // startDate is passed to the nullable adapter as is, so a null date is handed on rather
        // than skipped.
        nullableApiDateAdapter.toJson(writer, value.startDate)
        writer.name("status")
        electricVehicleSessionStatusAdapter.toJson(writer, value.status)
        writer.endObject()
    }
}
