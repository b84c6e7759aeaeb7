/*
 * Reads and writes GeoPositionMetadata JSON with Moshi, handing each list field to a nested
 * adapter that is built once from the Moshi instance in the constructor. fromJson matches each key
 * by its index in options and fills two nullable locals. It skips unknown keys, and only after the
 * object closes does it reject a field that never appeared. toJson writes both fields in a fixed
 * order.
 */
package com.solvezo.empark.data.api.geo

import java.io.IOException

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

@Suppress(
    "unused",
    "DEPRECATION",
    "UNCHECKED_CAST",
    "PLATFORM_CLASS_MAPPED_TO_KOTLIN",
    "nullability"
)
class GeoPositionMetadataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GeoPositionMetadata>() {
    /**
     * The order of these names sets the indexes used in fromJson: 0 is geo_position_ids_to_message
     * and 1 is geo_position_messages, so reordering them breaks that mapping.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("geo_position_ids_to_message",
        "geo_position_messages")

    private val listOfMapOfStringStringAdapter: JsonAdapter<List<Map<String, String>>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Types.newParameterizedType(Map::class.java,
                    String::class.java, String::class.java)), emptySet(), "geoPositionIdsToMessage")

    /**
     * Message values are decoded by whatever adapter Moshi resolves for
     * GeoPositionMetadata.Message.
     */
    private val listOfMapOfStringMessageAdapter: JsonAdapter<List<Map<String, GeoPositionMetadata.Message>>> = moshi.adapter(
            Types.newParameterizedType(List::class.java, Types.newParameterizedType(Map::class.java, String::class.java,
                    GeoPositionMetadata.Message::class.java)), emptySet(), "geoPositionMessages")

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("GeoPositionMetadata").append(')')
    }

    override fun fromJson(reader: JsonReader): GeoPositionMetadata {
        var geoPositionIdsToMessage: List<Map<String, String>>? = null
        var geoPositionMessages: List<Map<String, GeoPositionMetadata.Message>>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key that is present with a JSON null value throws here through unexpectedNull,
                // whereas a missing key fails only when the result is built below. If a key
                // repeats, the later value overwrites the earlier one.
                0 -> geoPositionIdsToMessage = listOfMapOfStringStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("geoPositionIdsToMessage", "geo_position_ids_to_message", reader)
                1 -> geoPositionMessages = listOfMapOfStringMessageAdapter.fromJson(reader) ?: throw Util.unexpectedNull("geoPositionMessages", "geo_position_messages", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"geo_position_ids_to_message": []} reads the list but throws
        // missingProperty for geo_position_messages, because that local is still null.
        return GeoPositionMetadata(
                geoPositionIdsToMessage = geoPositionIdsToMessage ?: throw Util.missingProperty("geoPositionIdsToMessage", "geo_position_ids_to_message", reader),
                geoPositionMessages = geoPositionMessages ?: throw Util.missingProperty("geoPositionMessages", "geo_position_messages", reader)
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: GeoPositionMetadata?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("geo_position_ids_to_message")
        listOfMapOfStringStringAdapter.toJson(writer, value_.geoPositionIdsToMessage)

        writer.name("geo_position_messages")
        listOfMapOfStringMessageAdapter.toJson(writer, value_.geoPositionMessages)

        writer.endObject()
    }
}
