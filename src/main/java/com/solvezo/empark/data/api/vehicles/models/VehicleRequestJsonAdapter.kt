/*
 * Converts VehicleRequest to and from JSON with Moshi, mapping the property vehicleDescription to
 * the key "description". Reading walks the object once, matches each key against a fixed option
 * list, and skips unknown keys. Only plate is required; the other two fields may be absent or
 * null. Writing always emits all three keys, with nulls written through the nullable adapters.
 */
package com.solvezo.empark.data.api.vehicles.models

import com.solvezo.empark.data.api.common.models.Plate
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class VehicleRequestJsonAdapter(moshi: Moshi) : JsonAdapter<VehicleRequest>() {
    /**
     * The position of each name here is the index that selectName returns in fromJson, so this
     * order must stay in step with the when branches.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("expressEntryActivated", "description", "plate")

    /**
     * javaObjectType requests the boxed Boolean, so a JSON null reads as null instead of failing.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "expressEntryActivated")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "vehicleDescription")

    private val plateAdapter: JsonAdapter<Plate> =
            moshi.adapter(Plate::class.java, emptySet(), "plate")

    override fun toString(): String =
            StringBuilder(36).append("GeneratedJsonAdapter(").append("VehicleRequest").append(')').toString()

    override fun fromJson(reader: JsonReader): VehicleRequest {
        reader.beginObject()
        var expressEntryActivated: Boolean? = null
        var vehicleDescription: String? = null
        var plate: Plate? = null
        while (reader.hasNext()) {
            // Returns the index of a matched name, or -1 for any other key.
            when (reader.selectName(options)) {
                0 -> expressEntryActivated = nullableBooleanAdapter.fromJson(reader)
                1 -> vehicleDescription = nullableStringAdapter.fromJson(reader)
                // An explicit "plate": null fails at once, naming the JSON path.
                2 -> plate = plateAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("plate", "plate", reader)
                -1 -> {
                    // Unknown name: skip it together with its value
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing plate throws here; a missing expressEntryActivated or description simply stays
        // null.
        return VehicleRequest(
                expressEntryActivated,
                vehicleDescription,
                plate ?: throw Util.missingProperty("plate", "plate", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: VehicleRequest?) {
        if (value_ == null) {
            // A top-level null is rejected, so callers that need to write null must wrap this
            // adapter in nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("expressEntryActivated")
        nullableBooleanAdapter.toJson(writer, value_.expressEntryActivated)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.vehicleDescription)
        writer.name("plate")
        plateAdapter.toJson(writer, value_.plate)
        writer.endObject()
    }
}
