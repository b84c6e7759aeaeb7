/*
 * Reads and writes PrebookUpdateRequest as a JSON object whose single required key is plate,
 * passing that value to a plate adapter obtained from Moshi. Other keys are skipped on read. A
 * null or absent plate raises an error, and so does a null request on write.
 */
package com.solvezo.empark.data.api.prebooks.models

import com.solvezo.empark.data.api.common.models.Plate
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PrebookUpdateRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PrebookUpdateRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("plate")

    private val plateAdapter: JsonAdapter<Plate> = moshi.adapter(Plate::class.java, emptySet(),
        "plate")

    /**
     * The capacity 42 is exactly the length of the text built here: 21 + 20 + 1 characters.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("PrebookUpdateRequest").append(')') }

    override fun fromJson(reader: JsonReader): PrebookUpdateRequest {
        var plate: Plate? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null plate fails here immediately, and a repeated plate key keeps its
                // last value.
                0 -> plate = plateAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("plate", "plate", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PrebookUpdateRequest(
            plate = plate ?: throw Util.missingProperty("plate", "plate", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PrebookUpdateRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("plate")
        plateAdapter.toJson(writer, value_.plate)
        writer.endObject()
    }
}
