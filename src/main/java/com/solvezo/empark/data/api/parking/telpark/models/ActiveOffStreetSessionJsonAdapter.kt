/*
 * Converts JSON objects to ActiveOffStreetSession and back, for the five constructor properties
 * only. The options table is built once, and its indices pick the branch in fromJson. fromJson
 * gathers each value into a nullable local while it scans the object. After the object is closed,
 * it checks that all five values are present before it builds the session. toJson writes the same
 * five keys in a fixed order and never writes geoPosition.
 */
package com.solvezo.empark.data.api.parking.telpark.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.solvezo.empark.data.api.common.models.ApiDate
import com.solvezo.empark.data.api.common.models.Plate
import java.io.IOException
import com.squareup.moshi.internal.Util

class ActiveOffStreetSessionJsonAdapter(moshi: Moshi) : JsonAdapter<ActiveOffStreetSession>() {
    /**
     * The position of each name here is the index that selectName returns, so reordering it means
     * renumbering the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "plate", "startDate", "positionId")

    /**
     * Shared by id and positionId, because both are plain strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val parkingProductTypeAdapter: JsonAdapter<ParkingProductType> =
        moshi.adapter(ParkingProductType::class.java, emptySet(), "type")

    private val plateAdapter: JsonAdapter<Plate> =
        moshi.adapter(Plate::class.java, emptySet(), "plate")

    private val apiDateAdapter: JsonAdapter<ApiDate> =
        moshi.adapter(ApiDate::class.java, emptySet(), "startDate")

    override fun toString(): String {
        // The capacity of 44 matches the result exactly: 21 characters for the prefix, 22 for the
        // class name and 1 for the closing parenthesis.
        return buildString(44) {
            append("GeneratedJsonAdapter(").append("ActiveOffStreetSession").append(')')
        }
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): ActiveOffStreetSession {
        reader.beginObject()
        var id: String? = null
        var plate: Plate? = null
        var type: ParkingProductType? = null
        var startDate: ApiDate? = null
        var positionId: String? = null
        // If a key repeats, the later value overwrites the earlier one, because each branch simply
        // reassigns its local.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws at once rather than being treated as absent, so a
                // null id and a missing id fail with different errors.
                0 -> {
                    id =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "id",
                            "id",
                            reader
                        )
                }

                1 -> {
                    type =
                        parkingProductTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "type",
                            "type",
                            reader
                        )
                }

                2 -> {
                    plate =
                        plateAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "plate",
                            "plate",
                            reader
                        )
                }

                3 -> {
                    startDate =
                        apiDateAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "startDate",
                            "startDate",
                            reader
                        )
                }

                4 -> {
                    positionId =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "positionId",
                            "positionId",
                            reader
                        )
                }

                -1 -> {
                    // For an unknown key (-1), both the name and its value are skipped so the
                    // reader stays aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are reported only after the whole object is consumed, and only the first
        // absent one is reported, checked in the order id, type, plate, startDate, positionId.
        if (id == null) {
            throw Util.missingProperty("id", "id", reader)
        }
        if (type == null) {
            throw Util.missingProperty("type", "type", reader)
        }
        if (plate == null) {
            throw Util.missingProperty("plate", "plate", reader)
        }
        if (startDate == null) {
            throw Util.missingProperty("startDate", "startDate", reader)
        }
        if (positionId == null) {
            throw Util.missingProperty("positionId", "positionId", reader)
        }
        // The new instance leaves geoPosition null; callers have to fill it in later.
        return ActiveOffStreetSession(id, type, plate, startDate, positionId)
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: ActiveOffStreetSession?) {
        // A null session cannot be written here; a nullSafe() wrapper would handle null before
        // this adapter is called.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Keys are written in a fixed order that matches the options table, each through the same
        // adapter used for reading.
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("type")
        parkingProductTypeAdapter.toJson(writer, value_.type)
        writer.name("plate")
        plateAdapter.toJson(writer, value_.plate)
        writer.name("startDate")
        apiDateAdapter.toJson(writer, value_.startDate)
        writer.name("positionId")
        stringAdapter.toJson(writer, value_.positionId)
        writer.endObject()
    }
}
