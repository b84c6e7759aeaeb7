/*
 * Reads and writes GeoCentersResponse as a JSON object with two required arrays, addedOrModified
 * and deleted. Each GeoCenter element is handed to whatever GeoCenter adapter Moshi resolves.
 * fromJson collects values in any key order, skips unknown keys, and builds the response after
 * endObject. toJson writes both arrays in a fixed order.
 */
package com.solvezo.empark.data.api.geo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class GeoCentersResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GeoCentersResponse>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("addedOrModified", "deleted")

    /**
     * The list adapter reads each element through Moshi's GeoCenter adapter, so one invalid center
     * makes the whole response fail.
     */
    private val listOfGeoCenterAdapter: JsonAdapter<List<GeoCenter>> =
        moshi.adapter<List<GeoCenter>>(
            Types.newParameterizedType(
                List::class.java,
                GeoCenter::class.java
            ), emptySet(), "addedOrModified"
        )

    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter<List<String>>(
        Types.newParameterizedType(
            List::class.java,
            String::class.java
        ), emptySet(), "deleted"
    )

    override fun toString(): String = "GeneratedJsonAdapter(GeoCentersResponse)"

    override fun fromJson(reader: JsonReader): GeoCentersResponse {
        var addedOrModified: List<GeoCenter>? = null
        var deleted: List<String>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null array throws unexpectedNull, but [] is fine and yields an empty list, the
                // same as emptyResponse.
                0 -> addedOrModified =
                    listOfGeoCenterAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "addedOrModified",
                        "addedOrModified",
                        reader
                    )
                1 -> deleted = listOfStringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "deleted",
                    "deleted",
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
        // Neither array may be absent; a response with only addedOrModified throws missingProperty
        // for deleted after the object is read.
        return GeoCentersResponse(
            addedOrModified = addedOrModified ?: throw missingProperty(
                "addedOrModified",
                "addedOrModified",
                reader
            ),
            deleted = deleted ?: throw missingProperty("deleted", "deleted", reader)
        )
    }

    /**
     * A null response throws unless this adapter is wrapped with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: GeoCentersResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("addedOrModified")
        listOfGeoCenterAdapter.toJson(writer, value_.addedOrModified)
        writer.name("deleted")
        listOfStringAdapter.toJson(writer, value_.deleted)
        writer.endObject()
    }
}
