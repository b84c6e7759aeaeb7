/*
 * Converts EOSOccupancy to and from JSON with Moshi, using the snake_case keys declared on the
 * data class. Reading matches each key to an index in a fixed options table, hands values to
 * shared Int and String adapters, and builds the object only after the closing brace. All three
 * properties are required and non-null: a JSON null or a missing key throws, and unknown keys are
 * skipped. Writing emits the three keys in a fixed order.
 */
package com.solvezo.empark.data.api.occupancy.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EOSOccupancyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EOSOccupancy>() {
    /**
     * The key order here sets the indexes 0, 1 and 2 that selectName returns in fromJson, so
     * reordering it means changing the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("total_spots", "predicted_free_spots",
        "position_token")

    /**
     * Shared by totalSpots and predictedFreeSpots.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "totalSpots")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "positionToken")

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("EOSOccupancy").append(')')
    }

    override fun fromJson(reader: JsonReader): EOSOccupancy {
        var totalSpots: Int? = null
        var predictedFreeSpots: Int? = null
        var positionToken: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the key's index in options, or -1 when the key isn't listed.
            when (reader.selectName(options)) {
                // A JSON null throws at once rather than leaving the local null.
                0 -> totalSpots = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalSpots",
                    "total_spots", reader)

                1 -> predictedFreeSpots = intAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("predictedFreeSpots", "predicted_free_spots", reader)

                2 -> positionToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("positionToken",
                    "position_token", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null, so the elvis throws; for example, an
        // object without position_token fails here.
        return EOSOccupancy(
            totalSpots = totalSpots ?: throw Util.missingProperty("totalSpots", "total_spots", reader),
            predictedFreeSpots = predictedFreeSpots ?: throw Util.missingProperty("predictedFreeSpots",
                "predicted_free_spots", reader),
            positionToken = positionToken ?: throw Util.missingProperty("positionToken", "position_token",
                reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: EOSOccupancy?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("total_spots")
        intAdapter.toJson(writer, value.totalSpots)

        writer.name("predicted_free_spots")
        intAdapter.toJson(writer, value.predictedFreeSpots)

        writer.name("position_token")
        stringAdapter.toJson(writer, value.positionToken)

        writer.endObject()
    }
}
