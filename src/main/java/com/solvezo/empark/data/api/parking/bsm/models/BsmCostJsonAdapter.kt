/*
 * Reads and writes BsmCost as a JSON object holding one description string, using Moshi's String
 * adapter for the value. Reading fails unless description is present and non-null, and any other
 * keys are skipped.
 */
package com.solvezo.empark.data.api.parking.bsm.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class BsmCostJsonAdapter(moshi: Moshi) : JsonAdapter<BsmCost>() {
    private val options: JsonReader.Options = JsonReader.Options.of("description")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "description")

    /**
     * The capacity of 29 is the length of GeneratedJsonAdapter(BsmCost): 21 + 7 + 1.
     */
    override fun toString(): String = StringBuilder(29).append("GeneratedJsonAdapter(").append("BsmCost").append(')').toString()

    override fun fromJson(reader: JsonReader): BsmCost {

        var description: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    description = this.stringAdapter.fromJson(reader)
                    // Catches an explicit {"description":null}, which gets a different error from
                    // a key that never appears.
                    if (description == null) {
                        throw Util.unexpectedNull("description", "description", reader)
                    }
                }
            }
        }
        reader.endObject()

        // With {} the loop never sets description, so missingProperty is thrown here.
        return BsmCost(description = description ?: throw Util.missingProperty("description", "description", reader))
    }

    override fun toJson(writer: JsonWriter, value_: BsmCost?) {
        // Null is rejected here, so a caller that needs to write null must wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("description")
        this.stringAdapter.toJson(writer, value_.description)
        writer.endObject()
    }
}
