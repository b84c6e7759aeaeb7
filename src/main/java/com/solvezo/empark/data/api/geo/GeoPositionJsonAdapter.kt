/*
 * Reads and writes GeoPosition as a JSON object with eleven keys. fromJson walks the object once
 * and sends each recognised key, by its index in the options table, to one of five delegate
 * adapters that Moshi supplies at construction. Every value is held in a nullable local until the
 * end, when the constructor call enforces the required keys. toJson writes the keys in a fixed
 * order through the same delegates.
 */
package com.solvezo.empark.data.api.geo

import com.cocoahero.android.geojson.MultiPolygon
import com.solvezo.empark.data.models.positions.EOSPositionInfoMetadata
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GeoPositionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GeoPosition>() {

    /**
     * The order of these names sets the indices 0 to 10 used by the when branches in fromJson, so
     * reordering them without renumbering would send values to the wrong property.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("id", "parentId", "hasChildren", "centerId", "centerManagedId",
            "name", "description", "isParkingAllowed", "color", "geo", "metadata")

    /**
     * Shared by id, centerId, centerManagedId and name, and each of them rejects a JSON null as it
     * is read.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "id")

    /**
     * Shared by parentId, description and color, and a JSON null leaves the property null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
        emptySet(), "parentId")

    /**
     * Shared by hasChildren and isParkingAllowed; a JSON null for either throws unexpectedNull.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
        emptySet(), "hasChildren")

    /**
     * Geometry parsing goes to whatever MultiPolygon adapter this Moshi instance provides, and a
     * JSON null leaves geo null.
     */
    private val nullableMultiPolygonAdapter: JsonAdapter<MultiPolygon?> =
            moshi.adapter<MultiPolygon?>(MultiPolygon::class.java, emptySet(), "geo")

    private val nullableEOSPositionInfoMetadataAdapter: JsonAdapter<EOSPositionInfoMetadata?> =
            moshi.adapter<EOSPositionInfoMetadata?>(EOSPositionInfoMetadata::class.java, emptySet(),
            "metadata")

    override fun toString(): String = "GeneratedJsonAdapter(GeoPosition)"

    override fun fromJson(reader: JsonReader): GeoPosition {
        // Locals start as null so that a required key that never appears can be detected after the
        // loop; the booleans are boxed for the same reason.
        var id: String? = null
        var parentId: String? = null
        var hasChildren: Boolean? = null
        var centerId: String? = null
        var centerManagedId: String? = null
        var name: String? = null
        var description: String? = null
        var isParkingAllowed: Boolean? = null
        var color: String? = null
        var geo: MultiPolygon? = null
        var metadata: EOSPositionInfoMetadata? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, so the last occurrence wins.
            when (reader.selectName(options)) {
                // Required fields check for a JSON null as each value is read, but a key that is
                // missing entirely is caught only after the loop.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                // Optional fields keep whatever was read, so a JSON null and an absent key both
                // end up as null.
                1 -> parentId = nullableStringAdapter.fromJson(reader)
                2 -> hasChildren = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hasChildren",
                            "hasChildren", reader)

                3 -> centerId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("centerId",
                            "centerId", reader)

                4 -> centerManagedId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("centerManagedId",
                            "centerManagedId", reader)

                5 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
                            reader)

                6 -> description = nullableStringAdapter.fromJson(reader)
                7 -> isParkingAllowed = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isParkingAllowed",
                            "isParkingAllowed", reader)

                8 -> color = nullableStringAdapter.fromJson(reader)
                9 -> geo = nullableMultiPolygonAdapter.fromJson(reader)
                10 -> metadata = nullableEOSPositionInfoMetadataAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each required property not seen in the loop throws missingProperty here, checked in
        // argument order; for example, an object with only id and name fails on hasChildren first.
        return GeoPosition(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            parentId = parentId,
            hasChildren = hasChildren ?: throw Util.missingProperty("hasChildren", "hasChildren",
                        reader),
            centerId = centerId ?: throw Util.missingProperty("centerId", "centerId", reader),
            centerManagedId = centerManagedId ?: throw Util.missingProperty("centerManagedId",
                    "centerManagedId", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            description = description,
            isParkingAllowed = isParkingAllowed ?: throw Util.missingProperty("isParkingAllowed",
                    "isParkingAllowed", reader),
            color = color,
            geo = geo,
            metadata = metadata
        )
    }

    override fun toJson(writer: JsonWriter, value_: GeoPosition?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("parentId")
        // Whether a null parentId, description or color appears in the output depends on the
        // writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value_.parentId)
        writer.name("hasChildren")
        booleanAdapter.toJson(writer, value_.hasChildren)
        writer.name("centerId")
        stringAdapter.toJson(writer, value_.centerId)
        writer.name("centerManagedId")
        stringAdapter.toJson(writer, value_.centerManagedId)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("isParkingAllowed")
        booleanAdapter.toJson(writer, value_.isParkingAllowed)
        writer.name("color")
        nullableStringAdapter.toJson(writer, value_.color)
        writer.name("geo")
        // Geometry and metadata are written through the same delegates used for reading, so both
        // directions share one adapter per type.
        nullableMultiPolygonAdapter.toJson(writer, value_.geo)
        writer.name("metadata")
        nullableEOSPositionInfoMetadataAdapter.toJson(writer, value_.metadata)
        writer.endObject()
    }
}
