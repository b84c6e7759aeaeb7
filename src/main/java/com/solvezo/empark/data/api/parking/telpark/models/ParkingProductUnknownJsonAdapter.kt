/*
 * Converts ParkingProductUnknown to and from a JSON object with the keys "id" and "type", handing
 * each value to an adapter obtained from the Moshi instance. fromJson reads keys in any order and
 * skips unknown ones. It builds the object only after the whole JSON object is consumed, so both
 * keys must be present and non-null. toJson writes both keys back in a fixed order.
 */
package com.solvezo.empark.data.api.parking.telpark.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import kotlin.collections.emptySet

class ParkingProductUnknownJsonAdapter(
        moshi: Moshi,
) : JsonAdapter<ParkingProductUnknown>() {

    /**
     * selectName returns a key's index in this list, so positions 0 and 1 must match the branches
     * in fromJson.
     */
    private val options = Options.of(
            "id",
            "type"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
            String::class.java,
            emptySet(), "id"
    )

    private val parkingProductTypeAdapter: JsonAdapter<ParkingProductType> = moshi.adapter(
            ParkingProductType::class.java,
            emptySet(), "type"
    )

    override fun toString(): String {
        val sb = StringBuilder("GeneratedJsonAdapter(").append("ParkingProductUnknown").append(')')
        return sb.toString()
    }

    override fun fromJson(reader: JsonReader): ParkingProductUnknown {
        reader.beginObject()
        var id: String? = null
        var type: ParkingProductType? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A repeated key overwrites the earlier value, while an explicit JSON null
                    // fails at once rather than counting as missing.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    type = parkingProductTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent keys are detected only here, after endObject; for example, {"id":"a"} fails on
        // type.
        return ParkingProductUnknown(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                type = type ?: throw Util.missingProperty("type", "type", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ParkingProductUnknown?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("type")
        parkingProductTypeAdapter.toJson(writer, value_.type)
        writer.endObject()
    }
}
