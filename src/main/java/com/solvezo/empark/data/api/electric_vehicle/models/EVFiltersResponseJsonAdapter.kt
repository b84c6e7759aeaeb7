/*
 * Reads and writes EVFiltersResponse as a JSON object with one required key, quick, whose value
 * goes whole to the EVFilterGroup adapter from the supplied Moshi. Other keys are skipped on read.
 * A null quick fails at once, and an absent one fails after the object closes.
 */
package com.solvezo.empark.data.api.electric_vehicle.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class EVFiltersResponseJsonAdapter(moshi: Moshi) : JsonAdapter<EVFiltersResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("quick")
    /**
     * The group adapter decodes the filters array in turn, so a failure inside any filter surfaces
     * from this call.
     */
    private val evFilterGroupAdapter: JsonAdapter<EVFilterGroup> = moshi.adapter(EVFilterGroup::class.java, emptySet(), "quick")

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("EVFiltersResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): EVFiltersResponse {
        reader.beginObject()
        var quick: EVFilterGroup? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> quick = evFilterGroupAdapter.fromJson(reader) ?: throw unexpectedNull("quick", "quick", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return EVFiltersResponse(
            quick = quick ?: throw missingProperty("quick", "quick", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: EVFiltersResponse?) {
        // Passing null throws, so callers that must write null wrap the adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("quick")
        evFilterGroupAdapter.toJson(writer, value.quick)
        writer.endObject()
    }
}
