/*
 * Converts ActiveSession values to and from JSON objects with the keys "id" and "type", both
 * required and non-null. fromJson records each known key, skips any other key, and builds the
 * session only after the object ends. An explicit null throws as soon as it is read, and a missing
 * key throws after the object is closed. toJson rejects a null session and writes id then type.
 */
package com.solvezo.empark.data.api.parking.telpark.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ActiveSessionJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ActiveSession>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "type",
        )
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "id")
    private val parkingProductTypeAdapter =
        moshi.adapter<ParkingProductType>(ParkingProductType::class.java, emptySet(), "type")

    /**
     * The capacity of 35 matches the built text: 21 characters for "GeneratedJsonAdapter(", 13 for
     * "ActiveSession" and 1 for the closing parenthesis.
     */
    override fun toString(): String =
        buildString(35) {
            append("GeneratedJsonAdapter(").append("ActiveSession").append(')')
        }

    override fun fromJson(reader: JsonReader): ActiveSession {
        var id: String? = null
        var type: ParkingProductType? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Branch 0 is "id" and branch 1 is "type", matching their order in options; a repeated
            // key keeps its last value.
            when (reader.selectName(options)) {
                0 ->
                    id =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "id",
                            "id",
                            reader,
                        )

                1 ->
                    type =
                        parkingProductTypeAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("type", "type", reader)

                -1 -> {
                    // selectName leaves an unknown name unconsumed, so both the name and its value
                    // are skipped to reach the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any still-null local here means its key never appeared, and missingProperty reports it
        // with the reader's path.
        return ActiveSession(
            id =
                id ?: throw Util.missingProperty(
                    "id",
                    "id",
                    reader,
                ),
            type =
                type ?: throw Util.missingProperty(
                    "type",
                    "type",
                    reader,
                ),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: ActiveSession?,
    ) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("type")
        parkingProductTypeAdapter.toJson(writer, value_.type)
        writer.endObject()
    }
}
