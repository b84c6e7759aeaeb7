/*
 * Converts VehicleResponse to and from JSON with Moshi, mapping vehicleDescription to the key
 * "description". fromJson reads the object's keys in any order, skips unknown ones, and then
 * builds the response. The id, expressEntryActivated and plate fields are required; a JSON null or
 * a missing key for any of them throws with the JSON path. toJson always writes all four keys.
 */
package com.solvezo.empark.data.api.vehicles.models

import com.solvezo.empark.data.api.common.models.Plate
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class VehicleResponseJsonAdapter(moshi: Moshi) : JsonAdapter<VehicleResponse>() {
    /**
     * Indices 0–3 here correspond to the when branches in fromJson.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("id", "expressEntryActivated", "description", "plate")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Unlike the request adapter, this uses the primitive Boolean, because expressEntryActivated
     * cannot be null in VehicleResponse.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.java, emptySet(), "expressEntryActivated")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "vehicleDescription")

    private val plateAdapter: JsonAdapter<Plate> =
            moshi.adapter(Plate::class.java, emptySet(), "plate")

    override fun toString(): String =
            StringBuilder(37).append("GeneratedJsonAdapter(").append("VehicleResponse").append(')').toString()

    override fun fromJson(reader: JsonReader): VehicleResponse {
        reader.beginObject()
        var id: String? = null
        var expressEntryActivated: Boolean? = null
        var vehicleDescription: String? = null
        var plate: Plate? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null id is rejected at once; an id that is merely missing is caught
                // after the loop.
                0 -> id = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> expressEntryActivated = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("expressEntryActivated", "expressEntryActivated", reader)
                // description alone may be null or missing, and ends as null in either case.
                2 -> vehicleDescription = nullableStringAdapter.fromJson(reader)
                3 -> plate = plateAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("plate", "plate", reader)
                -1 -> {
                    // Unknown name: skip it together with its value
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required fields are checked only after the whole object is read, so a missing one fails
        // once the object has been fully consumed.
        return VehicleResponse(
                id ?: throw Util.missingProperty("id", "id", reader),
                expressEntryActivated
                        ?: throw Util.missingProperty("expressEntryActivated", "expressEntryActivated", reader),
                vehicleDescription,
                plate ?: throw Util.missingProperty("plate", "plate", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: VehicleResponse?) {
        if (value_ == null) {
            // A top-level null is rejected, so callers that need to write null must wrap this
            // adapter in nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("expressEntryActivated")
        booleanAdapter.toJson(writer, value_.expressEntryActivated)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.vehicleDescription)
        writer.name("plate")
        plateAdapter.toJson(writer, value_.plate)
        writer.endObject()
    }
}
