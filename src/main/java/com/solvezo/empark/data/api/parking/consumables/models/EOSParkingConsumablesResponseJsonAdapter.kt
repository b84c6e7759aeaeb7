/*
 * Reads and writes EOSParkingConsumablesResponse, a JSON object whose required result key holds an
 * array of EOSParkingConsumable. The outer object is handled here, while list elements go through
 * the List adapter obtained from Moshi in the constructor. Unknown keys are skipped, a missing or
 * null result throws, and toJson emits only the result key.
 */
package com.solvezo.empark.data.api.parking.consumables.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class EOSParkingConsumablesResponseJsonAdapter(moshi: Moshi) :
        JsonAdapter<EOSParkingConsumablesResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("result")

    private val listOfEOSParkingConsumableAdapter: JsonAdapter<List<EOSParkingConsumable>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
                    EOSParkingConsumable::class.java), emptySet(), "result")

    /**
     * Capacity 51 is 21 + 29 + 1, the exact length of the built string.
     */
    override fun toString(): String = buildString(51) {
        append("GeneratedJsonAdapter(").append("EOSParkingConsumablesResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): EOSParkingConsumablesResponse {
        reader.beginObject()
        var result: List<EOSParkingConsumable>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The last result key wins if repeated; an explicit null throws unexpectedNull
                // before missingProperty is reached.
                0 -> result = listOfEOSParkingConsumableAdapter.fromJson(reader) ?: throw Util.unexpectedNull("result",
                        "result", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return EOSParkingConsumablesResponse(
                result = result ?: throw Util.missingProperty("result", "result", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: EOSParkingConsumablesResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("result")
        listOfEOSParkingConsumableAdapter.toJson(writer, value.result)
        writer.endObject()
    }
}
