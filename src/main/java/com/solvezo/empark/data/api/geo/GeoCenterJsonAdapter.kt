/*
 * Converts GeoCenter objects to and from JSON objects through Moshi, handing each field to a child
 * adapter obtained from the Moshi instance when this adapter is built. fromJson scans the object's
 * keys in whatever order they arrive, stores each value in a local nullable variable, and builds
 * the GeoCenter only after the object is closed. toJson writes all eleven keys in a fixed order.
 * The eight fields from type to ownerId are required and non-null, while location, metadata and
 * offensePaymentType may be absent or null.
 */
package com.solvezo.empark.data.api.geo

import com.solvezo.empark.data.api.common.models.LatLngCoordinates
import com.solvezo.empark.data.api.offenses.models.OffensePaymentType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class GeoCenterJsonAdapter(moshi: Moshi) : JsonAdapter<GeoCenter>() {

    /**
     * Position in this list is the index selectName returns, so it must match the when branches 0
     * to 10; reordering names without renumbering would store values in the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "id", "managedId", "name", "country", "currency",
        "timeZone", "ownerId", "location", "metadata", "offensePaymentType")

    private val geoCenterTypeAdapter: JsonAdapter<GeoCenterType> = moshi.adapter<GeoCenterType>(
        GeoCenterType::class.java, emptySet(), "type")

    /**
     * One adapter is shared by all seven string fields, even though it was created under the name
     * id.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
        "id")

    private val nullableLatLngCoordinatesAdapter: JsonAdapter<LatLngCoordinates?> =
        moshi.adapter<LatLngCoordinates?>(LatLngCoordinates::class.java, emptySet(), "location")

    /**
     * Values are typed Any, so Moshi picks their shape at read time: nested maps, lists, strings,
     * booleans, or Doubles for every number.
     */
    private val nullableMapOfStringAnyAdapter: JsonAdapter<Map<String, Any>?> =
        moshi.adapter<Map<String, Any>?>(
            Types.newParameterizedType(Map::class.java, String::class.java,
                Any::class.java), emptySet(), "metadata")

    private val nullableOffensePaymentTypeAdapter: JsonAdapter<OffensePaymentType?> =
        moshi.adapter<OffensePaymentType?>(OffensePaymentType::class.java, emptySet(), "offensePaymentType")

    override fun toString(): String = "GeneratedJsonAdapter(GeoCenter)"

    override fun fromJson(reader: JsonReader): GeoCenter {
        var type: GeoCenterType? = null
        var id: String? = null
        var managedId: String? = null
        var name: String? = null
        var country: String? = null
        var currency: String? = null
        var timeZone: String? = null
        var ownerId: String? = null
        var location: LatLngCoordinates? = null
        var metadata: Map<String, Any>? = null
        var offensePaymentType: OffensePaymentType? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the matching index into options, or -1 for a key that is not
            // listed.
            when (reader.selectName(options)) {
                // An explicit JSON null for a required field fails here with unexpectedNull, while
                // an absent key is only caught after the loop; if a key repeats, the last value
                // wins.
                0 -> type = geoCenterTypeAdapter.fromJson(reader) ?: throw unexpectedNull("type", "type", reader)
                1 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
                2 -> managedId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("managedId", "managedId", reader)
                3 -> name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name", reader)
                4 -> country = stringAdapter.fromJson(reader) ?: throw unexpectedNull("country", "country", reader)
                5 -> currency = stringAdapter.fromJson(reader) ?: throw unexpectedNull("currency", "currency", reader)
                6 -> timeZone = stringAdapter.fromJson(reader) ?: throw unexpectedNull("timeZone", "timeZone", reader)
                7 -> ownerId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("ownerId", "ownerId", reader)
                // For the three nullable fields, an explicit null and an absent key both end up as
                // null.
                8 -> location = nullableLatLngCoordinatesAdapter.fromJson(reader)
                9 -> metadata = nullableMapOfStringAnyAdapter.fromJson(reader)
                10 -> offensePaymentType = nullableOffensePaymentTypeAdapter.fromJson(reader)
                -1 -> {
                    // The name and then its whole value are skipped, so extra keys from the server
                    // are ignored instead of failing the parse.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A required key that never appeared throws missingProperty, but only after the whole
        // object has been consumed; for example, a GeoCenter without currency is read to the end
        // and then rejected.
        return GeoCenter(
            type ?: throw missingProperty("type", "type", reader),
            id ?: throw missingProperty("id", "id", reader),
            managedId ?: throw missingProperty("managedId", "managedId", reader),
            name ?: throw missingProperty("name", "name", reader),
            country ?: throw missingProperty("country", "country", reader),
            currency ?: throw missingProperty("currency", "currency", reader),
            timeZone ?: throw missingProperty("timeZone", "timeZone", reader),
            ownerId ?: throw missingProperty("ownerId", "ownerId", reader),
            location,
            metadata,
            offensePaymentType)
    }

    /**
     * A null value is refused; callers that need to write null must wrap this adapter with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: GeoCenter?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        geoCenterTypeAdapter.toJson(writer, value_.type)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("managedId")
        stringAdapter.toJson(writer, value_.managedId)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("country")
        stringAdapter.toJson(writer, value_.country)
        writer.name("currency")
        stringAdapter.toJson(writer, value_.currency)
        writer.name("timeZone")
        stringAdapter.toJson(writer, value_.timeZone)
        writer.name("ownerId")
        stringAdapter.toJson(writer, value_.ownerId)
        writer.name("location")
        // Whether a null location, metadata or offensePaymentType is written as null or dropped
        // depends on the writer's serializeNulls setting.
        nullableLatLngCoordinatesAdapter.toJson(writer, value_.location)
        writer.name("metadata")
        nullableMapOfStringAnyAdapter.toJson(writer, value_.metadata)
        writer.name("offensePaymentType")
        nullableOffensePaymentTypeAdapter.toJson(writer, value_.offensePaymentType)
        writer.endObject()
    }
}
