/*
 * Reads and writes GeoCentersParkingVersionResponse as a JSON object with two required keys,
 * version and centerManagedIds, each handled by an adapter obtained from Moshi at construction.
 * fromJson accepts the keys in any order, skips unknown ones, and constructs the response only
 * after endObject. toJson always writes both keys, version first.
 */
package com.solvezo.empark.data.api.geo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class GeoCentersParkingVersionResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<GeoCentersParkingVersionResponse>() {

    /**
     * Index 0 is version and index 1 is centerManagedIds, matching the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("version", "centerManagedIds")

    private val parkingMeterVersionAdapter: JsonAdapter<ParkingMeterVersion> =
        moshi.adapter<ParkingMeterVersion>(ParkingMeterVersion::class.java, emptySet(), "version")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter<List<String>>(
            Types.newParameterizedType(
                List::class.java,
                String::class.java
            ), emptySet(), "centerManagedIds"
        )

    override fun toString(): String = "GeneratedJsonAdapter(GeoCentersParkingVersionResponse)"

    override fun fromJson(reader: JsonReader): GeoCentersParkingVersionResponse {
        var version: ParkingMeterVersion? = null
        var centerManagedIds: List<String>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for either key fails at once with unexpectedNull, whereas a
                // missing key is reported only at construction.
                0 -> version =
                    parkingMeterVersionAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "version",
                        "version",
                        reader
                    )
                // An empty array is accepted and gives an empty list; only null or absence fails.
                1 -> centerManagedIds =
                    listOfStringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "centerManagedIds",
                        "centerManagedIds",
                        reader
                    )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both keys are required: {"version": ...} alone is read to the end and then throws
        // missingProperty for centerManagedIds.
        return GeoCentersParkingVersionResponse(
            version = version ?: throw missingProperty("version", "version", reader),
            centerManagedIds = centerManagedIds ?: throw missingProperty(
                "centerManagedIds",
                "centerManagedIds",
                reader
            )
        )
    }

    /**
     * Passing null throws; nullSafe() is needed to write a null response.
     */
    override fun toJson(writer: JsonWriter, value_: GeoCentersParkingVersionResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("version")
        parkingMeterVersionAdapter.toJson(writer, value_.version)
        writer.name("centerManagedIds")
        listOfStringAdapter.toJson(writer, value_.centerManagedIds)
        writer.endObject()
    }
}
