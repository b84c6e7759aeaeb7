/*
 * Reads and writes EOSParkingConsumablesBalanceResponse as a JSON object with a single required
 * result array of balance items. This class handles only the outer object. Each list element is
 * parsed by whatever adapter Moshi supplies for EOSParkingConsumableBalanceItem, reached through a
 * parameterized List type. fromJson ignores unknown keys and throws if result is missing or null,
 * and toJson writes result back under the same key.
 */
package com.solvezo.empark.data.api.parking.consumables.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class EOSParkingConsumablesBalanceResponseJsonAdapter(moshi: Moshi) :
        JsonAdapter<EOSParkingConsumablesBalanceResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("result")

    /**
     * Types.newParameterizedType keeps the element type, which a plain List class would lose to
     * erasure.
     */
    private val listOfEOSParkingConsumableBalanceItemAdapter: JsonAdapter<List<EOSParkingConsumableBalanceItem>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
                    EOSParkingConsumableBalanceItem::class.java), emptySet(), "result")

    override fun toString(): String = buildString(58) {
        append("GeneratedJsonAdapter(").append("EOSParkingConsumablesBalanceResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): EOSParkingConsumablesBalanceResponse {
        reader.beginObject()
        var result: List<EOSParkingConsumableBalanceItem>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> result = listOfEOSParkingConsumableBalanceItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull("result",
                        "result", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // An empty array is accepted and yields an empty list; only absence or null fails.
        reader.endObject()
        return EOSParkingConsumablesBalanceResponse(
                result = result ?: throw Util.missingProperty("result", "result", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: EOSParkingConsumablesBalanceResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("result")
        listOfEOSParkingConsumableBalanceItemAdapter.toJson(writer, value.result)
        writer.endObject()
    }
}
